/*
 * Handler for B6 position events, such as the ones nzSzMu publishes with the view's E(), that
 * passes the position to the controller's Wl(int) unless a threshold rule suppresses it.
 */
package com.facebook.ads.internal.view.f;

final class xEMT extends com.facebook.ads.internal.Yqm.qS {
    final cIV Wl;

    xEMT(cIV controller) {
        this.Wl = controller;
    }

    @Override
    public final Class Wl() {
        return com.facebook.ads.internal.view.f.zwa.B6.class;
    }

    @Override
    public final void Wl(com.facebook.ads.internal.Yqm.DqrGSa event) {
        int position = ((com.facebook.ads.internal.view.f.zwa.B6) event).Wl();
        // Skipped only when the threshold is positive, the position equals the view's mCt(), and
        // mCt() exceeds the threshold; for example, with threshold 5000 and mCt() 10000, position
        // 10000 is dropped, while 3000, or any position at threshold 0, is forwarded.
        if (this.Wl.Wl <= 0 || position != this.Wl.OWrd.mCt() || this.Wl.OWrd.mCt() <= this.Wl.Wl) {
            this.Wl.Wl(position);
        }

    }
}
