/*
 * Turns the numeric key extra into an index into two parallel arrays, string names and drawables,
 * and shows the entry at that index from each. Both arrays must keep the same order and length. A
 * missing extra falls back to the first place.
 */
package com.pribenex.navigator597.voicenavi8785;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the famous place that the "key" extra names, 11 Melbourne to 22 Skardu as
 * FamousPlacesActivity numbers them: its name and its picture.
 */
public class WonderDetail extends AppCompatActivity {

    static final int[] NAMES = {R.string.melbourne, R.string.zurich, R.string.munich, R.string.vienna,
            R.string.auckland, R.string.vancouver, R.string.sydney, R.string.berne, R.string.dubai,
            R.string.amsterdam, R.string.mumbai, R.string.skardu};
    static final int[] PICTURES = {R.drawable.melbourne, R.drawable.zurich, R.drawable.munich, R.drawable.vienna,
            R.drawable.auckland, R.drawable.vancouver, R.drawable.sydney, R.drawable.berne, R.drawable.dubai,
            R.drawable.amsterdam, R.drawable.mumbai, R.drawable.skardu};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wonder_detail);

        // Key 11 gives index 0 (Melbourne), 12 gives 1 (Zurich), and 22 gives 11 (Skardu); a key
        // outside 11 to 22 has no entry in the arrays.
        int place = getIntent().getIntExtra("key", 11) - 11;
        ((TextView) findViewById(R.id.placeNameTextView)).setText(NAMES[place]);
        ((ImageView) findViewById(R.id.placeImageView)).setImageResource(PICTURES[place]);
    }
}
