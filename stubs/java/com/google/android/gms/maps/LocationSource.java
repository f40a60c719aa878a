// Stand-in for Google Play services' maps LocationSource: the client library needs the
// Google Play services app, which the host lacks. Only the listener type is used.
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
