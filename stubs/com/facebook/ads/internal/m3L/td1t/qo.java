/*
 * Stand-in for the Audience Network SDK's HTTP client factory.
 */
package com.facebook.ads.internal.m3L.td1t;

import android.content.Context;

public final class qo {
    public static com.facebook.ads.internal.hrI.zwa.nzSzMu Wl(Context context) {
        return new com.facebook.ads.internal.hrI.zwa.nzSzMu();
    }
}
