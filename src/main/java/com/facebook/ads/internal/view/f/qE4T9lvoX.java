/*
 * Handler for zwa.nv3VgcKhQ events that calls the controller's mCt(). When assertions are enabled
 * for cIV, a null controller raises AssertionError; otherwise a null controller is skipped.
 */
package com.facebook.ads.internal.view.f;

final class qE4T9lvoX extends com.facebook.ads.internal.Yqm.qS {
    private static final boolean assertionsOff;

    static {
        // Computed once, at class load.
        assertionsOff = !cIV.class.desiredAssertionStatus();
    }

    final cIV W5;

    qE4T9lvoX(cIV controller) {
        this.W5 = controller;
    }

    @Override
    public final Class Wl() {
        return com.facebook.ads.internal.view.f.zwa.nv3VgcKhQ.class;
    }

    @Override
    public final void Wl(com.facebook.ads.internal.Yqm.DqrGSa event) {
        if (!assertionsOff && this.W5 == null) {
            throw new AssertionError();
        } else {
            if (this.W5 != null) {
                this.W5.mCt();
            }

        }
    }
}
