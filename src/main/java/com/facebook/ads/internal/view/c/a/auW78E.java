/*
 * Card listener that calls Wl() on the holder's EM only for the item at index 0, and on the
 * holder's Ki for every item.
 */
package com.facebook.ads.internal.view.c.a;

final class auW78E implements com.facebook.ads.internal.view.zwa.zwa.zwa.nv3VgcKhQ {
    final ScNHlL W5;
    final qo Wl;

    auW78E(ScNHlL holder, qo item) {
        this.W5 = holder;
        this.Wl = item;
    }

    @Override
    public final void Wl() {
        if (Wl.W5() == 0) {
            W5.EM.Wl();
        }
        W5.Ki.Wl();
    }
}
