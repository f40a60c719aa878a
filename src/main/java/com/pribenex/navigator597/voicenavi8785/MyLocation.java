package com.pribenex.navigator597.voicenavi8785;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks every enabled provider for a fix and hands the first one to LocationResult once, on the
 * main thread. If none comes within TIMEOUT, the newest last-known location is handed instead;
 * with none of either, nothing is.
 */
public class MyLocation {

    static final long TIMEOUT = 20000;

    private LocationManager locationManager;
    private LocationResult locationResult;
    private GPSTracker gpsTracker;
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean delivered;

    /**
     * Returns false when the location permission is missing, and then nothing is handed.
     */
    public boolean getLocation(Context context, LocationResult result) {
        locationResult = result;
        gpsTracker = new GPSTracker(context);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            return false;
        }
        handler.postDelayed(getLastLocation, TIMEOUT);
        return true;
    }

    private void deliver(Location location) {
        locationManager.removeUpdates(locationListener);
        handler.removeCallbacks(getLastLocation);
        // Fixes already queued by other providers are dropped.
        if (!delivered) {
            delivered = true;
            locationResult.gotLocation(location);
        }
    }

    private LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };

    private Runnable getLastLocation = new Runnable() {
        public void run() {
            locationManager.removeUpdates(locationListener);
            Location location = gpsTracker.getLocation();
            if (location != null) {
                locationResult.gotLocation(location);
            }
        }
    };

    public static abstract class LocationResult {
        public abstract void gotLocation(Location location);
    }
}
