/*
 * Defines one Play services Feature at version 1 and a one-element array holding it.
 */
package com.google.android.gms.ads;

import com.google.android.gms.common.Feature;

public final class f0 {

    public static final Feature zzadp = new Feature("additional_video_csi", 1L);
    public static final Feature[] zzadq = {zzadp};

}
