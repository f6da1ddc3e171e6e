/*
 * Handler deriving from zwa.c4m0Kj that calls the controller's E() for each event. With assertions
 * enabled for cIV a null controller throws; without them, it is skipped.
 */
package com.facebook.ads.internal.view.f;

final class qS extends com.facebook.ads.internal.view.f.zwa.c4m0Kj {
    private static final boolean assertionsOff = !cIV.class.desiredAssertionStatus();

    final cIV W5;

    qS(cIV controller) {
        this.W5 = controller;
    }

    @Override
    public final void Wl(com.facebook.ads.internal.Yqm.DqrGSa event) {
        if (!assertionsOff && this.W5 == null) {
            throw new AssertionError();
        } else {
            if (this.W5 != null) {
                this.W5.E();
            }

        }
    }
}
