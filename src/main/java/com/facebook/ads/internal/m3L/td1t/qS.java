/*
 * Keeps only a response's status code; Wl() reports whether it was 200.
 */
package com.facebook.ads.internal.m3L.td1t;

import com.facebook.ads.internal.hrI.zwa.qE4T9lvoX;

public final class qS {
    private int Wl;

    public qS(qE4T9lvoX response) {
        this.Wl = response.Wl();
    }

    public final boolean Wl() {
        return this.Wl == 200;
    }
}
