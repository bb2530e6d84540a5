// Stand-in for the AdMob SDK's AdListener: c_2 under its named failure callbacks (see README).
package com.google.android.gms.ads;

public class AdListener extends c_2 {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    @Override
    public void E(int errorCode) {
        onAdFailedToLoad(errorCode);
    }

    @Override
    public void F(m error) {
        onAdFailedToLoad((LoadAdError) error);
    }
}
