/*
 * Handles one video event by passing the Integer stored in the panel's view tag under a fixed key
 * to the handler from aeM.W5(); the value is null if no tag is set under that key.
 */
package com.facebook.ads.internal.view.zwa.zwa.zwa;

final class qo extends com.facebook.ads.internal.view.f.zwa.OfySSrLyx {
    final zTAHvAufT Wl;

    qo(zTAHvAufT panel) {
        this.Wl = panel;
    }

    @Override
    public final void Wl(com.facebook.ads.internal.Yqm.DqrGSa adEvent) {
        this.Wl.aeM.W5().Wl((Integer) this.Wl.getTag(-1593835536));
    }
}
