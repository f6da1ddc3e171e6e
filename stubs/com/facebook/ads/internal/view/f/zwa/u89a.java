/*
 * Stand-in for the Audience Network SDK's playback completed event: Wl() is the position, W5() the duration.
 */
package com.facebook.ads.internal.view.f.zwa;

public final class u89a extends com.facebook.ads.internal.Yqm.DqrGSa {
    private final int position;
    private final int duration;

    public u89a(int position, int duration) {
        this.position = position;
        this.duration = duration;
    }

    public int Wl() {
        return position;
    }

    public int W5() {
        return duration;
    }
}
