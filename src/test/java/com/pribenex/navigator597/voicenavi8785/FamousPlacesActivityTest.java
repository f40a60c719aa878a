/*
 * Checks that each image button of the famous places screen leads to WonderDetail. A click is
 * captured as the next started intent instead of being launched. That intent then builds the
 * detail screen, whose name and picture are compared with the expected place.
 */
package com.pribenex.navigator597.voicenavi8785;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FamousPlacesActivityTest {

    @Test
    public void tappingAPlaceOpensItsDetail() {
        FamousPlacesActivity places = Robolectric.buildActivity(FamousPlacesActivity.class).setup().get();

        WonderDetail zurich = openDetail(places, R.id.zurichImageButton);
        assertEquals("Zurich", ((TextView) zurich.findViewById(R.id.placeNameTextView)).getText().toString());
        ImageView picture = zurich.findViewById(R.id.placeImageView);
        // The shadow drawable records the resource it was loaded from, so the picture is checked
        // by resource id, not by pixels.
        assertEquals(R.drawable.zurich, shadowOf(picture.getDrawable()).getCreatedFromResId());

        // Skardu is the last place, key 22, so this covers the upper end of WonderDetail's index
        // mapping.
        WonderDetail skardu = openDetail(places, R.id.skarduImageButton);
        assertEquals("Skardu", ((TextView) skardu.findViewById(R.id.placeNameTextView)).getText().toString());
    }

    private static WonderDetail openDetail(FamousPlacesActivity places, int imageId) {
        places.findViewById(imageId).performClick();
        Intent intent = shadowOf(places).getNextStartedActivity();
        assertEquals(WonderDetail.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WonderDetail.class, intent).setup().get();
    }
}
