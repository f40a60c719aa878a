// Stand-in for Google Play services' GoogleApiClient: the client library needs the Google
// Play services app, which the host lacks. Declared type only.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
