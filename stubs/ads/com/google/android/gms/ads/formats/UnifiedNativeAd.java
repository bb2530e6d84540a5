// Stand-in for the AdMob SDK's UnifiedNativeAd and its loaded listener (see README).
package com.google.android.gms.ads.formats;

/**
 * Declares none of the SDK's getters, such as getHeadline.
 */
public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);
    }
}
