// Stand-in for the AdMob SDK's LoadAdError: carries no data (see README).
package com.google.android.gms.ads;

/**
 * Has no code or message, unlike the SDK's LoadAdError.
 */
public class LoadAdError {
}
