// Stand-in for Google Mobile Ads' AdListener: the ads SDK needs the Google Play services app
// and an ad network, which the host lacks. Callers override the empty callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
