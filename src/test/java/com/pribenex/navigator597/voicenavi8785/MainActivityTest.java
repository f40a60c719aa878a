/*
 * Walks the navigation from the start screen into the menu, MainActivity, and from each menu
 * button to its screen. Started intents are read one at a time from each activity's shadow, and
 * every read consumes the intent it looks at. The nearby-places button swaps a fragment into the
 * menu instead of starting another screen.
 */
package com.pribenex.navigator597.voicenavi8785;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pribenex.navigator597.voicenavi8785.FragmentsClasses.CityAttractionsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startButtonOpensTheMenuAndTheMenuOpensEachScreen() {
        GetStarted start = Robolectric.buildActivity(GetStarted.class).setup().get();
        start.findViewById(R.id.start).performClick();
        Intent menuIntent = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), menuIntent.getComponent().getClassName());

        // The menu is built from the very intent that the start button sent.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, menuIntent).setup().get();
        assertOpens(menu, R.id.voiceSearchButton, VoiceNewActivity.class);
        assertOpens(menu, R.id.weatherButton, WeatherActivity.class);
        assertOpens(menu, R.id.famousPlacesButton, FamousPlacesActivity.class);

        menu.findViewById(R.id.nearbyPlacesButton).performClick();
        // Idling lets the fragment transaction commit.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof CityAttractionsFragment);
        // Run without the location grant: it asks for it and opens no other screen.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(menu).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
    }

    private static void assertOpens(MainActivity menu, int buttonId, Class<? extends Activity> screen) {
        menu.findViewById(buttonId).performClick();
        // Reading the next started intent removes it, so each button is checked against its own
        // intent.
        assertEquals(screen.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
