// Stand-in for the Facebook Audience Network banner AdView: a plain empty view that never fills (see README).
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    // No fill; the app sets no listener on a banner, so there is no one to tell.
    public void loadAd() {
    }
}
