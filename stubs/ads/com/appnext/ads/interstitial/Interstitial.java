// Stand-in for the Appnext SDK's Interstitial: never fills (see README).
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial {

    private OnAdError onAdError;

    public Interstitial(Context context, String placementId) {
    }

    // Never loaded, so never clicked, closed or loaded: these callbacks are not kept.
    public void setOnAdClickedCallback(OnAdClicked onAdClicked) {
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
    }

    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }

    /**
     * Answers no fill later on the main looper, to the error callback set by then.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onAdError != null) {
                    onAdError.adError("no fill");
                }
            }
        });
    }

    /**
     * Always false here, where the Appnext SDK reports true once an ad has loaded.
     */
    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Shows nothing, where the SDK shows the loaded ad.
     */
    public void showAd() {
    }
}
