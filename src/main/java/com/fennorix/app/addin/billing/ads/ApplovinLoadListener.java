/*
 * Preload callback for ApplovinAdNetwork. A received ad needs no action because isReady asks the
 * SDK directly. A failed preload starts another preload at once with this same listener.
 */
package com.fennorix.app.addin.billing.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

final class ApplovinLoadListener implements AppLovinAdLoadListener {
    final ApplovinAdNetwork host;

    ApplovinLoadListener(ApplovinAdNetwork host) {
        this.host = host;
    }

    @Override
    public final void adReceived(AppLovinAd ad) {
    }

    @Override
    public final void failedToReceiveAd(int reason) {
        host.incentivizedAd.preload(host.loadListener);
    }
}
