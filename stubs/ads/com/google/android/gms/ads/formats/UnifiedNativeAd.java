// Stand-in for the AdMob SDK's UnifiedNativeAd: k under its named listener (see README).
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd extends k {

    public interface OnUnifiedNativeAdLoadedListener extends k.a {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);

        @Override
        default void l(k nativeAd) {
            onUnifiedNativeAdLoaded((UnifiedNativeAd) nativeAd);
        }
    }
}
