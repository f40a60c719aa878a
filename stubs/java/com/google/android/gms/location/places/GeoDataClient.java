// Stand-in for Google Play services' places GeoDataClient: the client library needs the Google
// Play services app, which the host lacks. Declared type only.
package com.google.android.gms.location.places;

public class GeoDataClient {
}
