/*
 * Handles events for a MediaViewVideoRenderer: if the renderer's Wl is set, calls W5().Wl(true) on
 * it, then calls the static zKWT().
 */
package com.facebook.ads;

final class v0gLC1w extends com.facebook.ads.internal.view.f.zwa.ScNHlL {
    final MediaViewVideoRenderer Wl;

    v0gLC1w(MediaViewVideoRenderer mediaViewVideoRenderer) {
        this.Wl = mediaViewVideoRenderer;
    }

    @Override
    public final void Wl(com.facebook.ads.internal.Yqm.DqrGSa adEvent) {
        if (this.Wl.Wl != null) {
            this.Wl.Wl.W5().Wl(true);
        }
        MediaViewVideoRenderer renderer = this.Wl;
        // This static call runs whether or not Wl was set.
        MediaViewVideoRenderer.zKWT();
    }
}
