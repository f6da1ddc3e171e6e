/*
 * Playback callbacks for an AppLovin ad that is being shown. The start of playback preloads the
 * next ad, and the end tells the host listener whether the video played to its end.
 */
package com.fennorix.app.addin.billing.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

final class ApplovinPlaybackListener implements AppLovinAdVideoPlaybackListener {
    final ApplovinAdNetwork host;

    ApplovinPlaybackListener(ApplovinAdNetwork host) {
        this.host = host;
    }

    @Override
    public final void videoPlaybackBegan(AppLovinAd ad) {
        // The next ad can load while the current one plays.
        host.incentivizedAd.preload(host.loadListener);
    }

    @Override
    public final void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyEnded) {
        if (host.listener != null) {
            // Only fullyEnded decides the result, and percentViewed is not used.
            host.listener.onAdStateChanged(fullyEnded);
        }
    }
}
