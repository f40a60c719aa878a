// Stand-in for Google Play services' maps MapStyleOptions: the client library needs the Google
// Play services app, which the host lacks. It keeps the style JSON.
package com.google.android.gms.maps.model;

public final class MapStyleOptions {

    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
