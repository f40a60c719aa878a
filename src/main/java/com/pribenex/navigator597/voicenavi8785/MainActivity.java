/*
 * Sends four buttons to one click handler that switches on the clicked view's id. Three buttons
 * start their own screens. The nearby places button instead swaps a new CityAttractionsFragment
 * into this layout's fragmentContainer, so the menu stays open beneath it.
 */
package com.pribenex.navigator597.voicenavi8785;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pribenex.navigator597.voicenavi8785.FragmentsClasses.CityAttractionsFragment;

/**
 * Menu opened by GetStarted's start button: the voice search, weather and famous places screens,
 * and the nearby places map shown in this screen's container.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.voiceSearchButton).setOnClickListener(this);
        findViewById(R.id.weatherButton).setOnClickListener(this);
        findViewById(R.id.famousPlacesButton).setOnClickListener(this);
        findViewById(R.id.nearbyPlacesButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.voiceSearchButton) {
            startActivity(new Intent(this, VoiceNewActivity.class));
        } else if (id == R.id.weatherButton) {
            startActivity(new Intent(this, WeatherActivity.class));
        } else if (id == R.id.famousPlacesButton) {
            startActivity(new Intent(this, FamousPlacesActivity.class));
        } else if (id == R.id.nearbyPlacesButton) {
            // Using replace rather than add removes any fragment already in the container, so
            // pressing the button again leaves a single map fragment. CityAttractionsFragmentTest
            // checks this by counting one location listener.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, new CityAttractionsFragment())
                    .commit();
        }
    }
}
