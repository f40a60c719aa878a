package com.pribenex.navigator597.voicenavi8785;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubs.servers.WeatherServer;

/**
 * Starts the app as its host would: GetStarted in Robolectric with fine location granted, a fix
 * given to the device's LocationManager, an address to its Geocoder and the weather replacement
 * on loopback; prints what the screen shows and saves it to target/start-screen.png.
 * Run: mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartExample.HostGeocoder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    /**
     * The device's geocoder: answers every position with the addresses given to it.
     */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        public static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected void __constructor__(Context context, Locale locale) {
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    /**
     * Grants fine location, gives the geocoder an address and the device a fix at the position,
     * then runs the main looper until the screen's text view shows something, or 10 seconds pass.
     */
    public static void giveLocation(double latitude, double longitude, String addressLine, TextView waitFor) throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        Address address = new Address(Locale.US);
        address.setAddressLine(0, addressLine);
        HostGeocoder.addresses = Collections.singletonList(address);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        for (int i = 0; i < 200 && waitFor.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void start() throws Exception {
        WeatherServer weatherServer = WeatherServer.start();
        System.setProperty("weather.base.url", weatherServer.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        GetStarted screen = Robolectric.buildActivity(GetStarted.class).setup().get();
        giveLocation(47.3769, 8.5417, "Bahnhofstrasse 1, 8001 Zurich", screen.cityTextView);
        for (int i = 0; i < 100 && screen.addressTextView.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        System.out.println("Date:        " + screen.dateTextView.getText());
        System.out.println("Address:     " + screen.addressTextView.getText());
        System.out.println("Temperature: " + screen.temperatureTextView.getText());
        System.out.println("Weather:     " + screen.weatherTypeTextView.getText());
        System.out.println("City:        " + screen.cityTextView.getText());

        View screenView = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screenView.getWidth(), screenView.getHeight(), Bitmap.Config.ARGB_8888);
        screenView.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/start-screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen saved to target/start-screen.png");
        weatherServer.stop();
    }
}
