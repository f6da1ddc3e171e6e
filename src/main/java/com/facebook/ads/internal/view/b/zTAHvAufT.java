/*
 * Tracker callback for the ad web view. It skips Ki.Wl() only when EM has been cleared and Ki.W5()
 * returns true. It then notifies the weakly held listener if one is still present.
 */
package com.facebook.ads.internal.view.b;

final class zTAHvAufT extends com.facebook.ads.internal.G12.zTAHvAufT {
    final nzSzMu Wl;

    zTAHvAufT(nzSzMu adWebView) {
        this.Wl = adWebView;
    }

    @Override
    public final void Wl() {
        if (this.Wl.EM || !this.Wl.Ki.W5()) {
            this.Wl.Ki.Wl();
        }
        if (this.Wl.W5.get() != null) {
            ((qo) this.Wl.W5.get()).Wl();
        }
    }
}
