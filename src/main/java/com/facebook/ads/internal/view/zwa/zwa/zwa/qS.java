package com.facebook.ads.internal.view.zwa.zwa.zwa;

final class qS extends com.facebook.ads.internal.view.f.zwa.auW78E {
    final zTAHvAufT Wl;

    qS(zTAHvAufT panel) {
        this.Wl = panel;
    }

    @Override
    public final void Wl(com.facebook.ads.internal.Yqm.DqrGSa adEvent) {
        // Set first, so with XFu true the call below always happens.
        this.Wl.lS = true;
        // Auto-start panels wait for the video callback, others for the image load result
        if (this.Wl.Ccj != null) {
            if (this.Wl.XFu && this.Wl.lS) {
                this.Wl.Ccj.Wl();
            } else if (!this.Wl.XFu) {
                // LyHhHV can trigger this call too, so it may run twice.
                if (this.Wl.o5nb) {
                    this.Wl.Ccj.Wl();
                }
            }
        }
    }
}
