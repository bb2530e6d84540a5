// Stand-in for the AdMob SDK's LoadAdError: the one error m stands for (see README).
package com.google.android.gms.ads;

public class LoadAdError extends m {
}
