// Stand-in for the AdMob SDK's load error (renamed form; LoadAdError extends it): carries no data (see README).
package com.google.android.gms.ads;

public class m {
}
