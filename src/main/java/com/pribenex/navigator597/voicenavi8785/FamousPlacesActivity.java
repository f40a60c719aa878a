/*
 * Shows twelve place images with a banner ad and turns a tap on any image into a start of
 * WonderDetail. onCreate loads the ad, looks up each image view, and then gives each one its own
 * listener. Each listener writes a fixed code into the shared flag field and copies it straight
 * into the intent under "key". The next screen therefore learns which image was tapped only
 * through that integer extra. The codes run from 11 for the first image to 22 for the last, one
 * per image with no repeats.
 */
package com.pribenex.navigator597.voicenavi8785;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FamousPlacesActivity extends AppCompatActivity {

    ImageButton facts, videoTour, weatherDetails;
    /**
     * Holds the last place code chosen; each listener overwrites it just before reading it back,
     * so an older value never reaches an intent.
     */
    int flag;
    /**
     * Twelve clickable images, tied below in this declaration order to the codes 11 through 22.
     */
    ImageView melbourneImageButton, zurichImageButton, munichImageButton, viennaImageButton, aucklandImageButton
            , vancouverImageButton, sydneyImageButton, berneImageButton, dubaiImageButton, amsterdamImageButton, mumbaiImageButton
            , skarduImageButton;

    static int placeSelected;
    static ScrollView scrollView;
    public static ImageView closeImageView;
    static String url = "";
    static ConstraintLayout placesMenu;
    ImageView famousSelectedImageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call, since every lookup below searches
        // this content view.
        setContentView(R.layout.activity_famous_places);

        // The banner is looked up and loaded with a default request each time the activity is
        // created.
        AdView mAdView2 = findViewById(R.id.adView2);

        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest2);

        // All twelve lookups finish before any listener is attached; an id missing from the layout
        // would give null here and fail at its setOnClickListener call.
        melbourneImageButton = findViewById(R.id.melbourneImageButton);
        zurichImageButton = findViewById(R.id.zurichImageButton);
        munichImageButton = findViewById(R.id.munichImageButton);
        viennaImageButton = findViewById(R.id.viennaImageButton);
        aucklandImageButton = findViewById(R.id.aucklandImageButton);
        vancouverImageButton = findViewById(R.id.vancouverImageButton);
        sydneyImageButton = findViewById(R.id.sydneyImageButton);
        berneImageButton = findViewById(R.id.berneImageButton);
        dubaiImageButton = findViewById(R.id.dubaiImageButton);
        amsterdamImageButton = findViewById(R.id.amsterdamImageButton);
        mumbaiImageButton = findViewById(R.id.mumbaiImageButton);
        skarduImageButton = findViewById(R.id.skarduImageButton);

        melbourneImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Example: tapping this image sets flag to 11, puts 11 under "key" and starts
                // WonderDetail; the other eleven listeners differ only in this number.
                flag = 11;
                Intent intent = new Intent(FamousPlacesActivity.this, WonderDetail.class);
                intent.putExtra("key", flag);
                // startActivity leaves this screen on the back stack, since nothing here finishes
                // it, so leaving the detail screen shows these images again.
                startActivity(intent);

            }
        });
        // Same pattern with code 12; only the number changes from one listener to the next.
        zurichImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 12;
                Intent intent = new Intent(FamousPlacesActivity.this, WonderDetail.class);
                intent.putExtra("key", flag);
                startActivity(intent);
            }
        });
        munichImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 13;
                Intent intent = new Intent(FamousPlacesActivity.this, WonderDetail.class);
                intent.putExtra("key", flag);
                startActivity(intent);
            }
        });
        viennaImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 14;
                Intent intent = new Intent(FamousPlacesActivity.this, WonderDetail.class);
                intent.putExtra("key", flag);
                startActivity(intent);
            }
        });
        // Fifth image, code 15, keeping the rule that the code equals the image's position plus
        // 10.
        aucklandImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 15;
                Intent intent = new Intent(FamousPlacesActivity.this, WonderDetail.class);
                intent.putExtra("key", flag);
                startActivity(intent);
            }
        });
        vancouverImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 16;
                Intent intent = new Intent(FamousPlacesActivity.this, WonderDetail.class);
                intent.putExtra("key", flag);
                startActivity(intent);
            }
        });
        sydneyImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 17;
                Intent intent = new Intent(FamousPlacesActivity.this, WonderDetail.class);
                intent.putExtra("key", flag);
                startActivity(intent);
            }
        });
        berneImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 18;
                Intent intent = new Intent(FamousPlacesActivity.this, WonderDetail.class);
                intent.putExtra("key", flag);
                startActivity(intent);
            }
        });
        dubaiImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 19;
                Intent intent = new Intent(FamousPlacesActivity.this, WonderDetail.class);
                intent.putExtra("key", flag);
                startActivity(intent);
            }
        });
        amsterdamImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 20;
                Intent intent = new Intent(FamousPlacesActivity.this, WonderDetail.class);
                intent.putExtra("key", flag);
                startActivity(intent);
            }
        });
        mumbaiImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 21;
                Intent intent = new Intent(FamousPlacesActivity.this, WonderDetail.class);
                intent.putExtra("key", flag);
                startActivity(intent);
            }
        });
        skarduImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highest code in use; 11 through 22 each go to exactly one image, so a new image
                // would take 23 to keep the codes distinct.
                flag = 22;
                Intent intent = new Intent(FamousPlacesActivity.this, WonderDetail.class);
                intent.putExtra("key", flag);
                startActivity(intent);
            }
        });

    }

}
