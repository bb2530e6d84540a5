// Stand-in for the AdMob SDK's AdRequest: the request e_2 stands for (see README).
package com.google.android.gms.ads;

public class AdRequest extends e_2 {

    public static class Builder extends e_2.a {

        public void addTestDevice(String testDeviceId) {
            c(testDeviceId);
        }

        @Override
        public AdRequest d() {
            return new AdRequest();
        }

        public AdRequest build() {
            return d();
        }
    }
}
