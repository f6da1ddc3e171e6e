/*
 * Adapts the AppLovin incentivized interstitial to AdNetwork. start initializes the SDK, creates
 * the ad and preloads it with ApplovinLoadListener. Readiness is read straight from the SDK rather
 * than from a local flag. show passes the playback and click listeners and leaves the other two
 * callback slots null. Reloading is left to the helper listeners: a failed preload retries, the
 * start of playback preloads the next ad, and the end of playback reports the result to the host
 * listener.
 */
package com.fennorix.app.addin.billing.ads;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.fennorix.app.addin.billing.rewarded.AdHost;
import com.fennorix.app.addin.billing.rewarded.AdNetwork;
import com.fennorix.app.entry.Entry;

import java.util.Properties;

public class ApplovinAdNetwork extends AdNetwork {
    /**
     * These are package-visible, together with loadListener, so the helper listeners can preload
     * again through their host reference.
     */
    AppLovinIncentivizedInterstitial incentivizedAd;
    AppLovinAdLoadListener loadListener = new ApplovinLoadListener(this);

    private AppLovinAdVideoPlaybackListener playbackListener = new ApplovinPlaybackListener(this);
    private AppLovinAdClickListener clickListener = new ApplovinClickListener(this);

    @Override
    public final void start(Entry entry, AdHost adHost, Properties properties) {
        super.start(entry, adHost, properties);

        AppLovinSdk.initializeSdk(entry);
        incentivizedAd = AppLovinIncentivizedInterstitial.create(entry);
        incentivizedAd.preload(loadListener);
    }

    @Override
    public final String getName() {
        return "ApplovinAds";
    }

    @Override
    public final boolean isReady() {
        return incentivizedAd.isAdReadyToDisplay();
    }

    @Override
    public final boolean show() {
        if (incentivizedAd.isAdReadyToDisplay()) {
            incentivizedAd.show(entry, null, playbackListener, null, clickListener);
            return true;
        }
        return false;
    }

    /**
     * Both lifecycle hooks are empty, so this class makes no pause or resume calls to the SDK.
     */
    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void dispose() {
        // super.dispose runs first. Afterwards the ad and all listener references are dropped, so
        // isReady and show cannot be used after dispose.
        super.dispose();

        loadListener = null;

        incentivizedAd = null;
        loadListener = null;
        clickListener = null;
        playbackListener = null;
    }
}
