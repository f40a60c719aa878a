// Stand-in for Google Play services' LocationServices: the client library needs the Google
// Play services app, which the host lacks. The client it returns uses LocationManager.
package com.google.android.gms.location;

import android.app.Activity;

public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
