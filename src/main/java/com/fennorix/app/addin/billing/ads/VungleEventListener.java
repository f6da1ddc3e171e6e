/*
 * Receives Vungle ad events for VungleAdNetwork and forwards only the end of an ad. Whether the
 * view counted as successful goes to the host listener, if one is set.
 */
package com.fennorix.app.addin.billing.ads;

import com.vungle.publisher.EventListener;

final class VungleEventListener implements EventListener {
    final VungleAdNetwork host;

    VungleEventListener(VungleAdNetwork host) {
        this.host = host;
    }

    @Override
    public final void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
        if (host.listener != null) {
            // A call-to-action click does not change the result; only wasSuccessfulView is passed
            // on.
            host.listener.onAdStateChanged(wasSuccessfulView);
        }
    }

    /**
     * Start, unavailability, view progress and playability changes are ignored, because
     * VungleAdNetwork asks isAdPlayable directly.
     */
    @Override
    public final void onAdStart() {}
    @Override
    public final void onAdUnavailable(String reason) {}
    @Override
    public final void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {}
    @Override
    public final void onAdPlayableChanged(boolean isAdPlayable) {}
}
