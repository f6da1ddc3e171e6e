/*
 * Stand-in for Play-services ads' AdSize (no registry serves the SDK as a jar). Only SMART_BANNER.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
