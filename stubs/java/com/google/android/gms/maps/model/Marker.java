// Stand-in for Google Play services' maps Marker: the client library needs the Google Play
// services app, which the host lacks. GoogleMap.addMarker makes one from its options.
package com.google.android.gms.maps.model;

public final class Marker {

    private final String title;
    private final LatLng position;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        this.title = options.getTitle();
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
