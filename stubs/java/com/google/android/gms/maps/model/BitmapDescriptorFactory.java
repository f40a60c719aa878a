// Stand-in for Google Play services' maps BitmapDescriptorFactory: the client library needs
// the Google Play services app, which the host lacks.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
