/*
 * Runnable that hands the controller's eleven handlers, in the order its constructor registered
 * them, to the bus's W5 method.
 */
package com.facebook.ads.internal.view.f;

final class auW78E implements Runnable {
    final cIV Wl;

    auW78E(cIV controller) {
        this.Wl = controller;
    }

    @Override
    public final void run() {
        this.Wl.OWrd.Wl().W5(this.Wl.W5, this.Wl.mCt, this.Wl.zKWT, this.Wl.M7p, this.Wl.E, this.Wl.Ki, this.Wl.MF, this.Wl.EM, this.Wl.ah, this.Wl.aeM, this.Wl.XFu);
    }
}
