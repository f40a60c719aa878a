/*
 * Tests the start screen, GetStarted, under Robolectric. It runs against a local stub weather
 * server, and the geocoder is replaced by StartExample.HostGeocoder. Each test builds the screen,
 * feeds it a location, waits for the background work, then checks the text views. A test-wide
 * default uncaught-exception handler collects what background threads throw, and
 * finishBackgroundWork fails the test if anything was collected, so a crash off the main thread
 * cannot pass unnoticed. Setup starts the server and installs the handler before any screen is
 * built; teardown restores the handler and stops the server.
 */
package com.pribenex.navigator597.voicenavi8785;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import stubs.servers.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartExample.HostGeocoder.class)
public class GetStartedTest {

    private WeatherServer weatherServer;
    /**
     * Saved in setup so that teardown can put back whatever handler was installed before, rather
     * than leaving this test's collector in place for later tests.
     */
    private Thread.UncaughtExceptionHandler previousHandler;
    /** What the app's background work threw: on a device, each of these ends the app. */
    private final List<Throwable> backgroundCrashes = new CopyOnWriteArrayList<>();

    @Before
    public void startWeatherService() {
        weatherServer = WeatherServer.start();
        // This property is set again before every test, which also undoes the unreachable address
        // that the second test writes into it.
        System.setProperty("weather.base.url", weatherServer.baseUrl());
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Threads without a handler of their own report here. Assertion failures on the test
        // thread are caught by JUnit and never reach this handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> backgroundCrashes.add(e));
    }

    @After
    public void stopWeatherService() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        weatherServer.stop();
    }

    @Test
    public void startScreenShowsDateAddressAndWeatherOfTheNearestPlace() throws Exception {
        grantFineLocation();
        String before = today();
        GetStarted screen = Robolectric.buildActivity(GetStarted.class).setup().get();
        String after = today();

        // Near Zurich (7.5 degrees, Clouds in weather.tsv), closer to it than to Munich.
        StartExample.giveLocation(47.40, 8.50, "Bahnhofstrasse 1, 8001 Zurich", screen.cityTextView);
        finishBackgroundWork();

        assertShowsDate(screen, before, after);
        assertEquals("Bahnhofstrasse 1, 8001 Zurich", screen.addressTextView.getText().toString());
        // The stub's 7.5 degrees appears on screen as 8C.
        assertEquals("8C", screen.temperatureTextView.getText().toString());
        assertEquals("Clouds", screen.weatherTypeTextView.getText().toString());
        assertEquals("Zurich", screen.cityTextView.getText().toString());
        // getCreatedFromResId reports which drawable resource the image was loaded from, so this
        // checks the icon chosen for Clouds.
        assertEquals(R.drawable.cloudi, shadowOf(screen.weatherTypeImageView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void startScreenShowsOnlyWhatItCanGet() throws Exception {
        // Without fine location: a fix arrives, but only the date is shown.
        String before = today();
        GetStarted screen = Robolectric.buildActivity(GetStarted.class).setup().get();
        String after = today();
        // The field is static, so this empty list also holds for the second screen below, which is
        // why that screen gets no address.
        StartExample.HostGeocoder.addresses = Collections.emptyList();
        giveFix(47.40, 8.50);
        finishBackgroundWork();
        assertShowsDate(screen, before, after);
        assertShowsNoPlace(screen);
        // With no weather, no icon was ever set on the image view.
        assertNull(screen.weatherTypeImageView.getDrawable());

        // With it, but no address from the geocoder and no weather service: nothing but the date.
        grantFineLocation();
        // Port 1 on the loopback address normally has nothing listening, so any request to this
        // URL fails to connect.
        System.setProperty("weather.base.url", "http://127.0.0.1:1/");
        screen = Robolectric.buildActivity(GetStarted.class).setup().get();
        giveFix(47.40, 8.50);
        finishBackgroundWork();
        // The second screen's date is only checked for being non-empty, because no times were
        // taken around its creation.
        assertTrue(screen.dateTextView.getText().length() > 0);
        assertShowsNoPlace(screen);
    }

    private static void grantFineLocation() {
        // The permission is granted to the whole application through its shadow, so every screen
        // built afterwards sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static void giveFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The shadow hands the location to listeners registered on the manager; idling the main
        // looper then runs their callbacks.
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until every AsyncTask started so far has run, then delivers their results. */
    private void finishBackgroundWork() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch task is queued on the serial executor behind every task already waiting there,
        // so it counts down only once those have run.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // The test fails instead of hanging if the queued work takes longer than ten seconds.
        assertTrue(done.await(10, SECONDS));
        // Results of finished tasks are posted to the main thread, so the main looper must be
        // idled before they reach the views.
        shadowOf(Looper.getMainLooper()).idle();
        // Comparing against an empty list prints the collected throwables whenever a background
        // thread crashed.
        assertEquals(Collections.emptyList(), backgroundCrashes);
    }

    /** Like "Wednesday, December 16": English names, no padding. */
    private static String today() {
        return new SimpleDateFormat("EEEE, MMMM d", Locale.ENGLISH).format(new Date());
    }

    /** The date as it was when the screen was made (either side of a midnight during the test). */
    private static void assertShowsDate(GetStarted screen, String before, String after) {
        String shown = screen.dateTextView.getText().toString();
        // The shown text is the failure message, so a mismatch reports what the screen actually
        // has.
        assertTrue(shown, shown.equals(before) || shown.equals(after));
    }

    private static void assertShowsNoPlace(GetStarted screen) {
        // Each empty string means that view was left with no text.
        assertEquals("", screen.addressTextView.getText().toString());
        assertEquals("", screen.temperatureTextView.getText().toString());
        assertEquals("", screen.weatherTypeTextView.getText().toString());
        assertEquals("", screen.cityTextView.getText().toString());
    }
}
