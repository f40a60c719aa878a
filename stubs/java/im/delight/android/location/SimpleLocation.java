// Replacement for im.delight.android.location's SimpleLocation, written from its callers:
// it reads the device's android.location.LocationManager.
package im.delight.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class SimpleLocation {

    private final LocationManager locationManager;

    public SimpleLocation(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean hasLocationEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public double getLatitude() {
        Location location = newestLocation();
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        Location location = newestLocation();
        return location == null ? 0 : location.getLongitude();
    }

    private Location newestLocation() {
        Location newest = null;
        for (String provider : locationManager.getAllProviders()) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                // No permission for this provider: nothing from it.
            }
        }
        return newest;
    }
}
