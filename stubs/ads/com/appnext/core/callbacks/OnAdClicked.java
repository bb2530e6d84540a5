// Stand-in for the Appnext SDK's OnAdClicked callback (see README).
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
