/*
 * Receives the image-load outcome for a panel showing a still image, records it and may fire the
 * panel's viewable listener.
 */
package com.facebook.ads.internal.view.zwa.zwa.zwa;

import java.lang.ref.WeakReference;

final class LyHhHV implements com.facebook.ads.internal.view.b.B6 {
    /**
     * Weak, so a pending image load does not keep the panel reachable; if the panel has been
     * collected the result is dropped.
     */
    final WeakReference Wl;

    LyHhHV(zTAHvAufT panel) {
        this.Wl = new WeakReference(panel);
    }

    @Override
    public final void Wl(boolean visible) {
        zTAHvAufT panel = (zTAHvAufT) this.Wl.get();
        if (panel != null) {
            // Stored before the check so that qS, which runs the same test from the video side,
            // later sees the image result.
            panel.o5nb = visible;
            // Auto-start panels wait for the video callback, others for the image load result
            if (panel.Ccj != null) {
                if (panel.XFu && panel.lS) {
                    panel.Ccj.Wl();
                } else if (!panel.XFu) {
                    if (panel.o5nb) {
                        panel.Ccj.Wl();
                    }
                }
            }
        }
    }
}
