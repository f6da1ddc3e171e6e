/*
 * Reacts to card view events for the owner. Wl() clears ah while XFu is set. Wl(View) calls ah()
 * on the card, sets ah while XFu is set, and fires mCt for the card at index 0.
 */
package com.facebook.ads.internal.view.c.a;

import android.view.View;

final class OfySSrLyx implements com.facebook.ads.internal.view.zwa.zwa.zwa.ScNHlL {
    final a Wl;

    OfySSrLyx(a owner) {
        this.Wl = owner;
    }

    @Override
    public final void Wl() {
        if (Wl.XFu) {
            Wl.ah = false;
        }
    }

    @Override
    public final void Wl(View view) {
        com.facebook.ads.internal.view.zwa.zwa.zwa.zTAHvAufT panel = (com.facebook.ads.internal.view.zwa.zwa.zwa.zTAHvAufT) view;
        panel.ah();
        if (Wl.XFu) {
            Wl.ah = true;
        }
        // The tag key is the one ScNHlL sets to the item index, so only the first card can fire
        // mCt here.
        if (Wl.mCt.W5() && ((Integer) panel.getTag(-1593835536)).intValue() == 0) {
            Wl.mCt.Wl();
        }
    }
}
