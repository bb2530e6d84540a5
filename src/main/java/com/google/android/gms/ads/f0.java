package com.google.android.gms.ads;

public final class f0 {

    public static final f.c.b.a.a.c_2 zzadp = new f.c.b.a.a.c_2("additional_video_csi", 1L);
    /**
     * This array holds only zzadp, so it has exactly one element.
     */
    public static final f.c.b.a.a.c_2[] zzadq = {zzadp};

}
