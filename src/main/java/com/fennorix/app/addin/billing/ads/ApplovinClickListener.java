/*
 * Click listener passed to every AppLovin show call. It keeps its network but ignores clicks, so
 * the reported reward depends only on playback.
 */
package com.fennorix.app.addin.billing.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

final class ApplovinClickListener implements AppLovinAdClickListener {
    final ApplovinAdNetwork host;

    ApplovinClickListener(ApplovinAdNetwork host) {
        this.host = host;
    }

    @Override
    public final void adClicked(AppLovinAd ad) {
    }
}
