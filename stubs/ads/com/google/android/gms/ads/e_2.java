// Stand-in for the AdMob SDK's ad request and builder (renamed form; AdRequest extends it) (see README).
package com.google.android.gms.ads;

public class e_2 {

    public static class a {

        public void c(String testDeviceId) {
        }

        public e_2 d() {
            return new e_2();
        }
    }
}
