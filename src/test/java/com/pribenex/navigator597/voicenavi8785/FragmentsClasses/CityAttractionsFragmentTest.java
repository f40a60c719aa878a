/*
 * Drives the nearby places map end to end in Robolectric. Before each test a stub places server
 * runs on loopback, fine location is granted and GPS is enabled. Each test opens MainActivity and
 * presses the nearby places button. Fixes reach the shadow LocationManager either as a last-known
 * location set before opening or as a live update afterwards. Markers come from a background
 * search, so tests poll the fragment's marker list while idling the main looper.
 */
package com.pribenex.navigator597.voicenavi8785.FragmentsClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.pribenex.navigator597.voicenavi8785.MainActivity;
import com.pribenex.navigator597.voicenavi8785.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.servers.PlacesServer;

@RunWith(RobolectricTestRunner.class)
public class CityAttractionsFragmentTest {

    private PlacesServer server;
    private LocationManager locationManager;

    @Before
    public void setUp() {
        // The server's address is published through the places.base.url property before any
        // fragment is created.
        server = PlacesServer.start();
        System.setProperty("places.base.url", server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS starts enabled for every test; the disabled-location test switches it off again
        // before opening the screen.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the menu, presses the nearby places button and lets the map get ready. */
    private MainActivity openNearbyPlaces() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.nearbyPlacesButton).performClick();
        // commit() only schedules the fragment transaction, and idling the main looper runs it, so
        // the fragment can be found in the container afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static CityAttractionsFragment fragmentOf(MainActivity activity) {
        return (CityAttractionsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static GoogleMap mapOf() {
        // A one-element array lets the lambda store the map, because locals captured by a lambda
        // must be effectively final. Idling delivers the callback before the array is read.
        GoogleMap[] map = new GoogleMap[1];
        CityAttractionsFragment.mapFragment.getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static void waitForMarkers(CityAttractionsFragment fragment, int count) throws InterruptedException {
        // Polls up to 200 times at 50 ms each, about 10 seconds, applying posted results on every
        // pass. On timeout it returns without failing, so the caller's size assertion reports the
        // shortfall.
        for (int i = 0; i < 200 && fragment.markers.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static Map<String, Integer> iconsByTitle(List<Marker> markers) {
        Map<String, Integer> icons = new HashMap<>();
        for (Marker marker : markers) {
            // Titles are the keys, so markers that share a title collapse into one entry.
            icons.put(marker.getTitle(), marker.getIcon().getResourceId());
        }
        return icons;
    }

    /** Runs the fragment's own nearby search against the url and waits for count markers. */
    private static Map<String, Integer> search(CityAttractionsFragment fragment, String url, int count) throws InterruptedException {
        // Clearing first means waitForMarkers counts only this search's markers. The task is an
        // inner class, so it is created through this fragment and fills this fragment's list.
        fragment.markers.clear();
        fragment.nearbyURL = url;
        fragment.new RequestNearbyPlaces().execute();
        waitForMarkers(fragment, count);
        return iconsByTitle(fragment.markers);
    }

    private static String styleFor(int hour) {
        // Hours 5 to 16 expect the day style and all other hours the night style: hour 16 is day
        // and hour 17 is night.
        int id = hour >= 5 && hour < 17 ? R.string.dayStyle : R.string.nightStyle;
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void showsStyledMapAtLastLocationWithMarkersForNearbyPointsOfInterest() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(47.3769);
        fix.setLongitude(8.5417);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The hour is read before and after styling, and either style is accepted, so a run that
        // crosses an hour boundary, for example from 16:59 to 17:00, still passes.
        int hourBefore = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        MainActivity activity = openNearbyPlaces();
        CityAttractionsFragment fragment = fragmentOf(activity);
        waitForMarkers(fragment, 9);
        GoogleMap map = mapOf();

        String style = map.getMapStyle().getJson();
        int hourAfter = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        assertTrue(style.equals(styleFor(hourBefore)) || style.equals(styleFor(hourAfter)));
        CameraPosition camera = map.getCameraPosition();
        // The camera must sit exactly on the last-known fix, within 1e-9 degrees.
        assertEquals(47.3769, camera.target.latitude, 1e-9);
        assertEquals(8.5417, camera.target.longitude, 1e-9);

        // Nine points of interest lie within 1000 m; the locality, the zoo and Uetliberg get none.
        assertEquals(9, fragment.markers.size());
        // The fragment's list and the map's markers must match in content and order, so each
        // marker is both tracked and shown.
        assertEquals(fragment.markers, map.getMarkers());
        Map<String, Integer> icons = iconsByTitle(fragment.markers);
        assertEquals(R.drawable.restaurant, (int) icons.get("Restaurant Limmatblick"));
        assertEquals(R.drawable.mosque, (int) icons.get("Grossmuenster"));
        assertEquals(R.drawable.view, (int) icons.get("Landesmuseum"));
        assertTrue(!icons.containsKey("Kreis 1") && !icons.containsKey("Zoo Zurich") && !icons.containsKey("Uetliberg Kulm"));
    }

    @Test
    public void searchesOnTheFirstFixWhenThereWasNoLastLocation() throws Exception {
        // No last-known location is set, so no search runs and no markers appear until a live fix
        // arrives.
        CityAttractionsFragment fragment = fragmentOf(openNearbyPlaces());
        assertTrue(fragment.markers.isEmpty());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(47.3769);
        fix.setLongitude(8.5417);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to registered listeners, which tests the live-update path
        // instead of the last-known lookup.
        shadowOf(locationManager).simulateLocation(fix);
        waitForMarkers(fragment, 9);
        assertEquals(9, fragment.markers.size());
        assertEquals(47.3769, mapOf().getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void locationUpdatesEndWithTheFragmentsView() {
        // A last-known location with default coordinates is enough here, because only the count of
        // registered listeners is checked.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));
        MainActivity activity = openNearbyPlaces();
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

        // Opening nearby places again replaces the fragment: only the new one's updates run.
        activity.findViewById(R.id.nearbyPlacesButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A count of one rather than two shows that the replaced fragment's listener was
        // unregistered when its view went away.
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void requestsMissingPermissionsOnlyWhenSomeAreNotGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowActivity.PermissionsRequest request = shadowOf(openNearbyPlaces()).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // With all four permissions granted, opening the screen requests nothing, so no permission
        // request is recorded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        assertNull(shadowOf(openNearbyPlaces()).getLastRequestedPermission());
    }

    @Test
    public void asksToTurnOnLocationWhenGpsIsOff() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = openNearbyPlaces();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals("Turn On Location", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("activate location service"));

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void markerIconFollowsFirstRecognisedTypeOfPointsOfInterestOnly() throws Exception {
        // No last location: the map gets ready but starts no search, so only the searches below run.
        CityAttractionsFragment fragment = fragmentOf(openNearbyPlaces());
        // Getting the map confirms that it became ready before the searches below are started by
        // hand.
        assertNotNull(mapOf());

        Map<String, Integer> icons = search(fragment, server.baseUrl()
                + "search/json?location=47.3769,8.5417&radius=1000&sensor=true&key=K", 9);
        assertEquals(R.drawable.medicine, (int) icons.get("Apotheke Bahnhofstrasse"));
        assertEquals(R.drawable.education, (int) icons.get("Schulhaus Hirschengraben"));
        assertEquals(R.drawable.gasstation, (int) icons.get("Tankstelle Sihlquai"));
        assertEquals(R.drawable.police, (int) icons.get("Stadtpolizei Wache City"));
        assertEquals(R.drawable.hospital, (int) icons.get("Universitaetsspital"));
        assertEquals(R.drawable.store, (int) icons.get("Warenhaus Loewenplatz"));

        // Rules the data file does not cover, answered by a small server of this test.
        String[][] places = {
                {"Snack", "\"food\",\"restaurant\",\"point_of_interest\""},
                {"Kloten", "\"airport\",\"point_of_interest\""},
                {"Rent", "\"car_rental\",\"point_of_interest\""},
                {"Mall", "\"locality\",\"shopping_mall\",\"point_of_interest\""},
                {"NoPoi", "\"restaurant\",\"food\",\"establishment\""}};
        List<String> results = new ArrayList<>();
        for (String[] p : places) {
            // Every place shares the same coordinates; only its types differ. Snack lists food
            // before restaurant and expects the food icon. Mall lists locality first yet expects
            // the shopping icon. NoPoi has no point_of_interest type and must get no marker.
            results.add("{\"name\":\"" + p[0] + "\",\"types\":[" + p[1] + "],\"geometry\":{\"location\":{\"lat\":47.37,\"lng\":8.54}}}");
        }
        byte[] body = ("{\"results\":[" + String.join(",", results) + "]}").getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back from getAddress to build the
        // search URL.
        HttpServer custom = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        custom.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        custom.start();
        // Four markers are awaited, not five, because NoPoi is expected to be left out.
        icons = search(fragment, "http://127.0.0.1:" + custom.getAddress().getPort() + "/search/json?key=K", 4);
        custom.stop(0);
        assertEquals(4, icons.size());
        assertEquals(R.drawable.food, (int) icons.get("Snack"));
        assertEquals(R.drawable.airport, (int) icons.get("Kloten"));
        assertEquals(R.drawable.car, (int) icons.get("Rent"));
        assertEquals(R.drawable.shopping, (int) icons.get("Mall"));
    }
}
