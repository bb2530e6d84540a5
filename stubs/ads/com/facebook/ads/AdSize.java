// Stand-in for the Facebook Audience Network AdSize: the one size the app names (see README).
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_320_50 = new AdSize();
}
