// Stand-in for the AdMob SDK's interstitial (renamed form; InterstitialAd extends it): never fills (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class l {

    private c_2 listener;

    public l(Context context) {
    }

    public void f(String adUnitId) {
    }

    public void d(c_2 listener) {
        this.listener = listener;
    }

    /**
     * Answers no fill later on the main looper, to the listener set by then, in both failure
     * forms (3 is the no-fill code).
     */
    public void c(e_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.F(new LoadAdError());
                    listener.E(3);
                }
            }
        });
    }

    public boolean b() {
        return false;
    }

    public void i() {
    }
}
