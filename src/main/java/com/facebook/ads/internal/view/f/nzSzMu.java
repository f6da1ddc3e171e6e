/*
 * One tick of the position loop: while lS is false it publishes a B6 event with the view's E() and
 * reposts itself on OWrd after tP ms, so a change made through Wl(int) applies from the next
 * delay.
 */
package com.facebook.ads.internal.view.f;

final class nzSzMu implements Runnable {
    final a_2 Wl;

    nzSzMu(a_2 videoView) {
        this.Wl = videoView;
    }

    @Override
    public final void run() {
        if (!this.Wl.lS) {
            this.Wl.o5nb.Wl(new com.facebook.ads.internal.view.f.zwa.B6(this.Wl.E()));
            this.Wl.OWrd.postDelayed(this, (long) this.Wl.tP);
        }
    }
}
