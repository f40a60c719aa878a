// Stand-in for Google Play services' maps BitmapDescriptor: the client library needs the
// Google Play services app, which the host lacks. It keeps the drawable resource id.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
