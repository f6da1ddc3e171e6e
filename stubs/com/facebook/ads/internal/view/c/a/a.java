/*
 * Stand-in for the Audience Network SDK's carousel controller that the cards share: its flags, its
 * visibility tracker, and the shared volume (Wl), card position (W5) and card playback (zKWT) listeners,
 * none of which it has.
 */
package com.facebook.ads.internal.view.c.a;

import com.facebook.ads.internal.view.zwa.zwa.zwa.Ie25;
import com.facebook.ads.internal.view.zwa.zwa.zwa.LwJUnKXt;
import com.facebook.ads.internal.view.zwa.zwa.zwa.ScNHlL;

public class a {
    boolean XFu;
    boolean ah;
    com.facebook.ads.internal.G12.nzSzMu mCt;

    public Ie25 Wl() {
        return null;
    }

    public LwJUnKXt W5() {
        return null;
    }

    public ScNHlL zKWT() {
        return null;
    }
}
