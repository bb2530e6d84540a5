/*
 * Pairs a custom-tab launch intent with its start options bundle; both are fixed at construction
 * so they travel together.
 */
package com.talvaza.saxvideoplayer;

import android.content.Intent;
import android.os.Bundle;

/**
 * A custom-tab intent and the start options it is launched with.
 */
public class CustomTabsBuilder {
    public final Intent intent;
    public final Bundle options;

    public CustomTabsBuilder(Intent intent, Bundle options) {
        this.intent = intent;
        this.options = options;
    }
}
