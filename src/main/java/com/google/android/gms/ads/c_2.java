package com.google.android.gms.ads;

/**
 * D and X always throw NullPointerException. Every other method does nothing.
 */
public class c_2 {

    public void D() {
        throw null;
    }

    @Deprecated
    public void E(int i) {
    }

    public void F(m m) {
    }

    public void I() {
    }

    @Deprecated
    public void S() {
    }

    public void X() {
        throw null;
    }

    public void Z() {
    }

    public void t() {
    }
}
