// Stand-in for the AdMob SDK's AdLoader (native ads): never fills (see README).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.k;

public class AdLoader {

    // No fill; the app sets only the loaded listener, so there is no one to tell.
    public void a(e_2 request) {
    }

    public void loadAd(AdRequest request) {
        a(request);
    }

    public static class Builder {

        public Builder(Context context, String adUnitId) {
        }

        public Builder e(k.a listener) {
            return this;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return e(listener);
        }

        public AdLoader a() {
            return new AdLoader();
        }
    }
}
