// Stand-in for the AdMob SDK's AdSize: the one size the app names (see README).
package com.google.android.gms.ads;

public class AdSize {

    /**
     * Carries no dimensions; the SDK's BANNER is 320x50.
     */
    public static final AdSize BANNER = new AdSize();
}
