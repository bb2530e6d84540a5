/*
 * Base listener for ad events: every callback can be overridden, and a subclass that handles
 * onAdClosed or onAdLoaded must override it to return normally.
 */
package com.google.android.gms.ads;

/**
 * onAdClosed and onAdLoaded always throw NullPointerException. Every other method does nothing.
 * I, S, t and Z are called by no one, so nothing shows which callbacks they are.
 */
public class AdListener {

    public void onAdClosed() {
        throw null;
    }

    @Deprecated
    public void onAdFailedToLoad(int errorCode) {
    }

    /**
     * Both failure overloads are empty and neither calls the other, so a subclass overriding only
     * one never sees calls made to the other.
     */
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void I() {
    }

    @Deprecated
    public void S() {
    }

    public void onAdLoaded() {
        throw null;
    }

    public void Z() {
    }

    public void t() {
    }
}
