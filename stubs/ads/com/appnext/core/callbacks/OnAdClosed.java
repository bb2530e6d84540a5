// Stand-in for the Appnext SDK's OnAdClosed callback (see README).
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
