package com.pribenex.navigator597.voicenavi8785;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device's current position: the newest last-known location of the LocationManager's
 * providers.
 */
public class GPSTracker {

    private LocationManager locationManager;

    public GPSTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The newest last-known location, or null when there is none or no permission to read it.
     */
    public Location getLocation() {
        Location newest = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
        }
        return newest;
    }

    public boolean canGetLocation() {
        return getLocation() != null;
    }

    public double getLatitude() {
        Location location = getLocation();
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        Location location = getLocation();
        return location == null ? 0 : location.getLongitude();
    }
}
