/*
 * Stand-in for the Audience Network SDK's ad header data (icon URL, title, subtitle) that the header
 * row view (view.c.qo) shows: all empty.
 */
package com.facebook.ads.internal.adapters.model;

public class ScNHlL {
    public String W5() {
        return null;
    }

    public String Wl() {
        return null;
    }

    public String E() {
        return null;
    }
}
