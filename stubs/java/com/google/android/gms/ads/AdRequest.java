// Stand-in for Google Mobile Ads' AdRequest: the ads SDK needs the Google Play services app
// and an ad network, which the host lacks. A request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
