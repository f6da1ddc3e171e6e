/*
 * Handles one video event by reading Ki's W5() value from the panel's video view and passing it to
 * the setter on aeM.Wl(), the same store ah() reads back.
 */
package com.facebook.ads.internal.view.zwa.zwa.zwa;

import com.facebook.ads.internal.view.f.zwa.c4m0Kj;

final class OfySSrLyx extends c4m0Kj {
    final zTAHvAufT Wl;

    OfySSrLyx(zTAHvAufT panel) {
        this.Wl = panel;
    }

    @Override
    public final void Wl(com.facebook.ads.internal.Yqm.DqrGSa adEvent) {
        this.Wl.aeM.Wl().Wl(this.Wl.E().W5());
    }
}
