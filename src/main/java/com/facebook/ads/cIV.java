/*
 * Builds a table that maps each constant of the z3H OfySSrLyx enum, by ordinal, to a fixed case
 * number from 1 to 8, filled once when the class loads.
 */
package com.facebook.ads;

// Ordinal-to-case lookup table for switches over com.facebook.ads.internal.z3H.OfySSrLyx.
final class cIV {
    static final int[] $SwitchMap$com$facebook$ads$internal$z3H$OfySSrLyx;

    static {
        // Sizing by values().length makes every ordinal a valid index; any slot not set below
        // stays 0, which matches no case and falls to the default branch.
        int[] table = new int[com.facebook.ads.internal.z3H.OfySSrLyx.values().length];
        $SwitchMap$com$facebook$ads$internal$z3H$OfySSrLyx = table;
        // Each store sits in its own try so that, if a constant is absent at run time, only that
        // entry is skipped and stays 0 while the rest are still filled.
        try {
            table[com.facebook.ads.internal.z3H.OfySSrLyx.FULL_SCREEN_VIDEO.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$facebook$ads$internal$z3H$OfySSrLyx[com.facebook.ads.internal.z3H.OfySSrLyx.REWARDED_VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$facebook$ads$internal$z3H$OfySSrLyx[com.facebook.ads.internal.z3H.OfySSrLyx.INTERSTITIAL_WEB_VIEW.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$facebook$ads$internal$z3H$OfySSrLyx[com.facebook.ads.internal.z3H.OfySSrLyx.BROWSER.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$facebook$ads$internal$z3H$OfySSrLyx[com.facebook.ads.internal.z3H.OfySSrLyx.INTERSTITIAL_OLD_NATIVE_VIDEO.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$facebook$ads$internal$z3H$OfySSrLyx[com.facebook.ads.internal.z3H.OfySSrLyx.INTERSTITIAL_NATIVE_VIDEO.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$facebook$ads$internal$z3H$OfySSrLyx[com.facebook.ads.internal.z3H.OfySSrLyx.INTERSTITIAL_NATIVE_IMAGE.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$facebook$ads$internal$z3H$OfySSrLyx[com.facebook.ads.internal.z3H.OfySSrLyx.INTERSTITIAL_NATIVE_CAROUSEL.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
