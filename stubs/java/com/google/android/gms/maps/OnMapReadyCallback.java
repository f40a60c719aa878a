// Stand-in for Google Play services' maps OnMapReadyCallback: the client library needs the
// Google Play services app, which the host lacks.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
