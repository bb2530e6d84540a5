// Stand-in for the Facebook Audience Network AdOptionsView: a plain empty view (see README).
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {

    /**
     * Both arguments are ignored and nothing is drawn, where the SDK draws the AdChoices icon.
     */
    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout adLayout) {
        super(context);
    }
}
