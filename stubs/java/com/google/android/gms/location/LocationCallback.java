// Stand-in for Google Play services' LocationCallback: the client library needs the Google
// Play services app, which the host lacks.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
