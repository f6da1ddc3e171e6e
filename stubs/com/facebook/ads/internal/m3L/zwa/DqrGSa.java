/*
 * Stand-in for the Audience Network SDK's device info helper that DND.qo.ah() reads: 0.
 */
package com.facebook.ads.internal.m3L.zwa;

import android.content.Context;

public final class DqrGSa {
    public static int Wl(Context context) {
        return 0;
    }
}
