/*
 * Forwards one video event to the panel's listener aeM, handing the panel itself to the handler
 * returned by aeM.zKWT().
 */
package com.facebook.ads.internal.view.zwa.zwa.zwa;

final class DqrGSa extends com.facebook.ads.internal.view.f.zwa.ScNHlL {
    final zTAHvAufT Wl;

    DqrGSa(zTAHvAufT panel) {
        this.Wl = panel;
    }

    @Override
    public final void Wl(com.facebook.ads.internal.Yqm.DqrGSa adEvent) {
        this.Wl.aeM.zKWT().Wl(this.Wl);
    }
}
