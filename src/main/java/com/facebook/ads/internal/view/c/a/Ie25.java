/*
 * Tracker callback for one carousel card. When the holder's EM.W5() is false and the URL is
 * non-empty, it lets the holder's Ki add to params, adds serialized touch data under "touch", and
 * sends the URL and params to E. It always sets the holder's mCt. That stops later binds of this
 * holder from replacing its tracker.
 */
package com.facebook.ads.internal.view.c.a;

import android.text.TextUtils;

import com.facebook.ads.internal.m3L.zwa.u89a;
import com.facebook.ads.internal.m3L.zwa.upu;

import java.util.Map;

final class Ie25 extends com.facebook.ads.internal.G12.zTAHvAufT {
    final ScNHlL M7p;
    final String Wl;
    final Map W5;
    final upu zKWT;
    final com.facebook.ads.internal.uNKU.qS E;

    Ie25(ScNHlL holder, String url, Map params, upu touchData, com.facebook.ads.internal.uNKU.qS tracker) {
        this.M7p = holder;
        this.Wl = url;
        this.W5 = params;
        this.zKWT = touchData;
        this.E = tracker;
    }

    @Override
    public final void Wl() {
        if (!M7p.EM.W5() && !TextUtils.isEmpty(Wl)) {
            if (M7p.Ki != null) {
                M7p.Ki.Wl(W5);
            }
            // The params map comes from the bound item, so "touch" is written into that same map.
            W5.put("touch", u89a.Wl(zKWT.M7p()));
            E.Wl(Wl, W5);
        }
        M7p.mCt = true;
    }
}
