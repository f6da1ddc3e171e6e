/*
 * Forwards one video event to the no-argument Wl() on the handler returned by the panel listener's
 * zKWT().
 */
package com.facebook.ads.internal.view.zwa.zwa.zwa;

final class cIV extends com.facebook.ads.internal.view.f.zwa.LyHhHV {
    final zTAHvAufT Wl;

    cIV(zTAHvAufT panel) {
        this.Wl = panel;
    }

    @Override
    public final void Wl(com.facebook.ads.internal.Yqm.DqrGSa adEvent) {
        this.Wl.aeM.zKWT().Wl();
    }
}
