/*
 * Tracker callback for a carousel owner. It acts only while ah.W5() returns false. It calls
 * ah.Wl(), then sends the impression-logged event to Wl() if present. For a non-empty OWrd, it
 * sends params to W5.
 */
package com.facebook.ads.internal.view.c.a;

import android.text.TextUtils;

import com.facebook.ads.internal.m3L.zwa.u89a;

import java.util.HashMap;
import java.util.Map;

final class LyHhHV extends com.facebook.ads.internal.G12.zTAHvAufT {
    final nv3VgcKhQ Wl;

    LyHhHV(nv3VgcKhQ owner) {
        this.Wl = owner;
    }

    @Override
    public final void Wl() {
        // A fresh map on each call, so no values carry over between calls.
        Map params = new HashMap();
        if (!Wl.ah.W5()) {
            Wl.ah.Wl();
            if (Wl.Wl() != null) {
                Wl.Wl().Wl("com.facebook.ads.interstitial.impression.logged");
            }
            if (!TextUtils.isEmpty(Wl.OWrd)) {
                Wl.tP.Wl(params);
                params.put("touch", u89a.Wl(Wl.ah.M7p()));
                Wl.W5.Wl(Wl.OWrd, params);
            }
        }
    }
}
