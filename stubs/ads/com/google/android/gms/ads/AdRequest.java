// Stand-in for the AdMob SDK's AdRequest and its builder (see README).
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * Ignores the id; the SDK's version returns the builder.
         */
        public void addTestDevice(String testDeviceId) {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
