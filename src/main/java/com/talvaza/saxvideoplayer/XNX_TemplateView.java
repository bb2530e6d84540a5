/*
 * A FrameLayout that keeps a style and a native ad set through setters; it has only the
 * two-argument constructor that layout inflation calls, and MainScreenTest finds it GONE when no
 * ad arrives.
 */
package com.talvaza.saxvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * The slot that shows a native ad once one has loaded, in the given style.
 */
public class XNX_TemplateView extends FrameLayout {
    private TemplateStyle styles;
    private UnifiedNativeAd nativeAd;

    public XNX_TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(TemplateStyle styles) {
        this.styles = styles;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
