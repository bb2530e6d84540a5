// Stand-in for the AdMob SDK's native ad and its loaded listener (renamed form; UnifiedNativeAd extends it) (see README).
package com.google.android.gms.ads.formats;

public abstract class k {

    public interface a {
        void l(k nativeAd);
    }
}
