/*
 * Handler for zwa.LwJUnKXt events that works with the controller's RVx flag, so what an event does
 * depends on the events before it for the same controller. A null controller throws AssertionError
 * only when assertions are enabled for cIV.
 */
package com.facebook.ads.internal.view.f;

final class u89a extends com.facebook.ads.internal.Yqm.qS {
    private static final boolean assertionsOff = !cIV.class.desiredAssertionStatus();
    final cIV W5;

    u89a(cIV controller) {
        this.W5 = controller;
    }

    @Override
    public final Class Wl() {
        return com.facebook.ads.internal.view.f.zwa.LwJUnKXt.class;
    }

    @Override
    public final void Wl(com.facebook.ads.internal.Yqm.DqrGSa event) {
        if (!assertionsOff && this.W5 == null) {
            throw new AssertionError();
        } else {
            if (this.W5 != null) {
                // The first event only sets the flag; later ones are forwarded.
                if (!this.W5.RVx) {
                    this.W5.RVx = true;
                } else {
                    // From the second event on, every event calls Ki() and RVx stays true.
                    this.W5.Ki();
                }
            }

        }
    }
}
