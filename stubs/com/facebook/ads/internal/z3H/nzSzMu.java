/*
 * Stand-in for the Audience Network SDK's internal settings: no URL prefix, not in test mode.
 */
package com.facebook.ads.internal.z3H;

import android.content.Context;

public final class nzSzMu {
    public static String Wl() {
        return null;
    }

    public static boolean Wl(Context context) {
        return false;
    }
}
