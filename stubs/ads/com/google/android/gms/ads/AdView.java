// Stand-in for the AdMob SDK's banner AdView: a plain empty view that never fills (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored, as is the size; the SDK's view keeps both.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    // No fill; the app sets no listener on a banner, so there is no one to tell.
    public void loadAd(AdRequest request) {
    }
}
