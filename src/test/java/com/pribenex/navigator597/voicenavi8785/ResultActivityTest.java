/*
 * Tests ResultActivity. It takes a phrase in the link extra and a request code in link1, saves the
 * phrase with a flag letter through DatabaseHelper, opens a view intent for the search and
 * finishes. The codes and letters seen here fit letter = 'a' + (code - 100): 100 gives a, 103
 * gives d, 106 gives g, 119 gives t and 121 gives v. Each search call replaces the activity field,
 * so isFinishing is checked on the screen from the latest call.
 */
package com.pribenex.navigator597.voicenavi8785;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pribenex.navigator597.voicenavi8785.modelClasses.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    private ResultActivity activity;

    @Test
    public void recordsThePhraseAndOpensItsSearchThenFinishes() {
        Intent opened = search("cats", 106);

        assertEquals("g", lastRecorded("cats"));
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The phrase goes into the query exactly as given.
        assertEquals("https://m.youtube.com/results?search_query=cats", opened.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void requestCodesMapToFlagLettersFromFirstToLast() {
        assertEquals("https://www.google.com/search?q=dogs", search("dogs", 100).getDataString());
        assertEquals("a", lastRecorded("dogs"));

        assertEquals("https://en.wikipedia.org/wiki/Paris", search("Paris", 103).getDataString());
        assertEquals("d", lastRecorded("Paris"));

        Intent places = search("cafe", 121);
        assertEquals("v", lastRecorded("cafe"));
        // With no known position, the map query is centred at 0.0,0.0.
        assertEquals("geo:0.0,0.0?q=cafe", places.getDataString());
        assertEquals("com.google.android.apps.maps", places.getPackage());
    }

    @Test
    public void appSearchLaunchesTheAppWithThatLabelOrSaysNotFound() {
        Intent launched = search("voice navigator", 119);
        assertEquals("t", lastRecorded("voice navigator"));
        // The app under test is itself installed, so its own label finds its launcher screen,
        // GetStarted.
        assertEquals(GetStarted.class.getName(), launched.getComponent().getClassName());

        // Null means no activity was started; the screen shows a toast instead.
        assertNull(search("no such app", 119));
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
    }

    /** Starts ResultActivity for the phrase and code; returns what it opened, or null. */
    private Intent search(String phrase, int code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("link", phrase).putExtra("link1", code);
        activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        // Idling lets the activity's posted work run before its started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The flag letter of the newest history entry, which must hold the phrase. */
    private static String lastRecorded(String phrase) {
        List<Contact> all = new DatabaseHelper(RuntimeEnvironment.getApplication()).getAllContacts();
        // Treating the last entry as the newest relies on the store listing rows oldest first.
        Contact last = all.get(all.size() - 1);
        assertEquals(phrase, last.getFName());
        return last.getFlag();
    }
}
