/*
 * Static settings: W5 starts as DqrGSa.DEFAULT and the Wl flag starts false. Both Wl() overloads
 * delegate to the internal z3H nzSzMu class.
 */
package com.facebook.ads;

import android.content.Context;

public final class qo {
    private static DqrGSa W5 = DqrGSa.DEFAULT;
    private static boolean Wl;

    public static boolean W5() {
        return Wl;
    }

    public static String Wl() {
        return com.facebook.ads.internal.z3H.nzSzMu.Wl();
    }

    public static boolean Wl(Context context) {
        return com.facebook.ads.internal.z3H.nzSzMu.Wl(context);
    }

    public static DqrGSa zKWT() {
        return W5;
    }
}
