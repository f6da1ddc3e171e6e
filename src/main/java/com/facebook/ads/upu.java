package com.facebook.ads;

/**
 * Holds two private strings, read through the W5() and Wl() getters.
 */
public final class upu {
    private String W5;
    private String Wl;

    public final String W5() {
        return this.W5;
    }

    public final String Wl() {
        return this.Wl;
    }
}
