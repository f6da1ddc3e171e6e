/*
 * Stand-in for the Audience Network SDK's server-set feature flags: every flag off, no error subtype
 * listed and an error sampling rate of 0 (so no error is reported).
 */
package com.facebook.ads.internal.wIR;

import android.content.Context;

import java.util.Collection;
import java.util.Collections;

public final class nzSzMu {
    public static boolean Wl(Context context) {
        return false;
    }

    public static boolean xhtp(Context context) {
        return false;
    }

    public static Collection EM(Context context) {
        return Collections.emptySet();
    }

    public static int XFu(Context context) {
        return 0;
    }

    public static int ah(Context context) {
        return 0;
    }
}
