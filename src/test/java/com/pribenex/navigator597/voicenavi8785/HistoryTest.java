/*
 * Tests the History screen, which lists saved search phrases from DatabaseHelper and acts on a
 * tapped row according to the flag letter stored with it. Entries are made either by running
 * ResultActivity, which records the phrase itself, or by inserting a Contact directly. The list is
 * filled only after a one-second delay on the main looper, so openHistory advances the clock
 * before any rows are read. A tap's effect is read from the next intent the screen starts or from
 * the latest toast. The letters covered here are a for a web search, b for a contact, t for an app
 * launch and v for a map.
 */
package com.pribenex.navigator597.voicenavi8785;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pribenex.navigator597.voicenavi8785.modelClasses.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The device's contacts: "Alice Smith" (id 7) with one phone number. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A query whose path has a filter segment is a name search, matched case-insensitively
            // against the last segment.
            if (uri.getPathSegments().contains("filter")) {
                MatrixCursor people = new MatrixCursor(new String[]{"_id", "lookup", "display_name"});
                if ("alice smith".equalsIgnoreCase(uri.getLastPathSegment())) {
                    people.addRow(new Object[]{"7", "lk7", "Alice Smith"});
                }
                return people;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{"contact_id", "data1"});
            // Any other query is a phone lookup; it returns a row only when the first selection
            // argument is the id 7.
            if (args != null && "7".equals(args[0])) {
                phones.addRow(new Object[]{"7", "555-0100"});
            }
            return phones;
        }

        /**
         * Returning true reports the provider as ready.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private void search(String phrase, int requestCode) {
        // Runs ResultActivity with the phrase and request code as extras, so the phrase is
        // recorded in the store the same way a real search records it.
        Robolectric.buildActivity(ResultActivity.class, new Intent(app, ResultActivity.class)
                .putExtra("link", phrase).putExtra("link1", requestCode)).setup();
    }

    private void record(String phrase, String letter) {
        // Writes straight to the store, bypassing ResultActivity, so no result screen or intent is
        // started.
        new DatabaseHelper(app).insertData(new Contact(phrase, letter));
    }

    private History openHistory() {
        History history = Robolectric.buildActivity(History.class).setup().get();
        // Advances the main looper's clock by one second, past the delay before the list is
        // filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return history;
    }

    private List<String> rowsOnScreen(History history) {
        ListView list = history.findViewById(R.id.list1);
        List<String> rows = new ArrayList<>();
        // Reads only the row views currently laid out, each expected to be a TextView.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    /** Taps a row and returns the activity it started, or null. */
    private Intent tap(History history, int position) {
        ListView list = history.findViewById(R.id.list1);
        // Clicks the row with the position and id that the adapter reports, as a user tap would.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the next started intent also consumes it, so a later tap sees only its own
        // intent.
        return shadowOf(history).getNextStartedActivity();
    }

    @Test
    public void recordedSearchesAreListedAfterOneSecondAndATapReplaysTheGoogleSearch() {
        // Codes 100 and 103 store the letters a and d; tapping the a entry replays it as a web
        // search.
        search("pizza near me", 100);
        search("Eiffel Tower", 103);
        History history = Robolectric.buildActivity(History.class).setup().get();
        ListView list = history.findViewById(R.id.list1);
        // Before the delay elapses, no adapter is set.
        assertNull(list.getAdapter());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Rows keep the order in which they were saved.
        assertEquals(Arrays.asList("pizza near me", "Eiffel Tower"), rowsOnScreen(history));

        Intent replay = tap(history, 0);
        assertEquals(Intent.ACTION_VIEW, replay.getAction());
        // Spaces in the phrase are encoded as %20.
        assertEquals("https://www.google.com/search?q=pizza%20near%20me", replay.getDataString());
    }

    @Test
    public void clearingEmptiesTheListAndTheStoreThenFindsNothingToClear() {
        record("pizza near me", "a");
        record("Eiffel Tower", "d");
        History history = openHistory();
        assertEquals(2, rowsOnScreen(history).size());

        shadowOf(history).clickMenuItem(R.id.action_settings);
        // Idling lets the menu action finish, so its toast and the emptied list are in place.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Deleted Whole Record!", ShadowToast.getTextOfLatestToast());
        assertTrue(rowsOnScreen(history).isEmpty());
        // A fresh helper reads the database itself, which shows the rows are gone from the store
        // and not just from the view.
        assertTrue(new DatabaseHelper(app).getAllContacts().isEmpty());

        // With nothing left to delete, a second clear only reports that fact.
        shadowOf(history).clickMenuItem(R.id.action_settings);
        assertEquals("No Record Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyHistoryShowsTheEmptyStateTextAfterTheDelay() {
        History history = Robolectric.buildActivity(History.class).setup().get();
        TextView empty = history.findViewById(R.id.tv);
        // The empty-state text stays hidden until the delayed load runs.
        assertEquals(View.GONE, empty.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(rowsOnScreen(history).isEmpty());
    }

    @Test
    public void contactEntryOpensTheFoundContactOrToastsNoContactFound() {
        // Registers the stub under the contacts authority so that contact lookups reach it.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        record("Alice Smith", "b");
        record("Bob Nobody", "b");
        History history = openHistory();

        Intent open = tap(history, 0);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The matched contact's id 7 is appended to the contacts URI.
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7"), open.getData());

        // A name with no match starts nothing and shows a toast instead.
        assertNull(tap(history, 1));
        assertEquals("No Contact Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appEntryLaunchesTheAppWithThatLabelOrToastsNotFound() throws Exception {
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        PackageInfo info = new PackageInfo();
        info.packageName = notes.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = notes.getPackageName();
        info.applicationInfo.nonLocalizedLabel = "My Notes";
        // A package labelled My Notes whose activity answers the launcher intent, so it counts as
        // a launchable app.
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, launcher);
        // Saved in upper case while the label is mixed case, so the match against the label
        // ignores case.
        record("MY NOTES", "t");
        record("Calculator", "t");
        History history = openHistory();
        // the launchable apps are loaded on a background thread
        for (int i = 0; i < 200 && history.applist == null; i++) {
            // Waits through at most 200 sleeps of 25 ms, about five seconds, for the app list to
            // appear.
            Thread.sleep(25);
        }

        Intent launch = tap(history, 0);
        assertNotNull(launch);
        assertEquals(notes, launch.getComponent());

        // Calculator is not installed, so nothing starts.
        assertNull(tap(history, 1));
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void placeEntryOpensMapsAtTheNewestKnownPosition() {
        record("coffee", "v");
        History history = openHistory();
        // Without the location permission, the map is centred at 0.0,0.0.
        assertEquals("geo:0.0,0.0?q=coffee", tap(history, 0).getDataString());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // a stale GPS fix and a newer network fix: the newer one is where the device is
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 40.0, -70.0, 1000));
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 48.8584, 2.2945, 2000));

        Intent map = tap(history, 0);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The coordinates are those of the network reading, set at time 2000 rather than 1000, and
        // the query is the saved phrase.
        assertEquals("geo:48.8584,2.2945?q=coffee", map.getDataString());
        // The intent is addressed to the maps app's package, not to just any handler of geo URIs.
        assertEquals("com.google.android.apps.maps", map.getPackage());
    }

    private static Location fix(String provider, double lat, double lng, long time) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        return location;
    }
}
