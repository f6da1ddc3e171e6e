/*
 * Forwards each position to the owner's Ccj, and drops it while Ccj is null.
 */
package com.facebook.ads.internal.view.c.a;

final class LwJUnKXt implements DqrGSa {
    final nv3VgcKhQ Wl;

    LwJUnKXt(nv3VgcKhQ owner) {
        this.Wl = owner;
    }

    @Override
    public final void Wl(int position) {
        if (Wl.Ccj != null) {
            Wl.Ccj.Wl(position);
        }
    }
}
