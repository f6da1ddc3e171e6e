/*
 * Relays adapter events to a B6 owner. M7p and the error callback act: M7p runs owner helpers and
 * calls the owner's listener W5(), and the error callback sends the error to zTAHvAufT.Wl and then
 * calls listener.Wl(). Wl() runs one owner helper, and the other callbacks only read the listener.
 */
package com.facebook.ads;

final class qE4T9lvoX extends com.facebook.ads.internal.adapters.cIV {
    final B6 Wl;

    qE4T9lvoX(B6 owner) {
        this.Wl = owner;
    }

    @Override
    public final void E() {
        if (this.Wl.Ki != null) {
            xEMT listener = this.Wl.Ki;
            B6 owner = this.Wl;
        }
    }

    @Override
    public final void M7p() {
        // access$6700 runs first, before any E or listener check; access$5000 runs only when E is
        // set, after E.E().
        B6.access$6700(this.Wl);
        if (this.Wl.E != null) {
            this.Wl.E.E();
            B6.access$5000(this.Wl);
        }
        if (this.Wl.Ki != null) {
            xEMT listener = this.Wl.Ki;
            B6 owner = this.Wl;
            listener.W5();
        }
    }

    @Override
    public final void W5() {
        if (this.Wl.Ki != null) {
            xEMT listener = this.Wl.Ki;
            B6 owner = this.Wl;
        }
    }

    @Override
    public final void Wl() {
        // access$5800 runs even when no listener is set.
        B6.access$5800(this.Wl);
        if (this.Wl.Ki != null) {
            xEMT listener = this.Wl.Ki;
            B6 owner = this.Wl;
        }
    }

    @Override
    public final void Wl(com.facebook.ads.internal.rBcf.OfySSrLyx adError) {
        if (this.Wl.Ki != null) {
            xEMT listener = this.Wl.Ki;
            B6 owner = this.Wl;
            zTAHvAufT.Wl(adError);
            listener.Wl();
        }
    }

    @Override
    public final void mCt() {
        // instanceof is false for a null listener, so no separate null check is needed.
        if (this.Wl.Ki instanceof u89a) {
            xEMT listener = this.Wl.Ki;
        }
    }

    @Override
    public final void zKWT() {
        if (this.Wl.Ki != null) {
            xEMT listener = this.Wl.Ki;
            B6 owner = this.Wl;
        }
    }
}
