/*
 * Stand-in for the Audience Network SDK's video position event: Wl() is the position.
 */
package com.facebook.ads.internal.view.f.zwa;

public final class B6 extends com.facebook.ads.internal.Yqm.DqrGSa {
    private final int position;

    public B6(int position) {
        this.position = position;
    }

    public int Wl() {
        return position;
    }
}
