// Stand-in for the AdMob SDK's InterstitialAd: never fills (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers no fill later on the main looper, to the listener set by then, in both failure
     * forms (3 is the no-fill code).
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError());
                    listener.onAdFailedToLoad(3);
                }
            }
        });
    }

    /**
     * Always false, since no load ever succeeds here; show() then does nothing.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
