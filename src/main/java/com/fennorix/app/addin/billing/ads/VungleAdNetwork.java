/*
 * Adapts the Vungle publisher SDK to AdNetwork. start initializes the shared VunglePub instance
 * with the app id from the properties, turns on sound and auto-rotation in its global ad config,
 * and registers VungleEventListener. Readiness and showing both ask the SDK whether an ad is
 * playable. A successful show plays the ad and notifies the entry of a watchIncentivizedAd event.
 * The result of a view arrives later through the event listener, and pause and resume are
 * forwarded to the SDK lifecycle hooks.
 */
package com.fennorix.app.addin.billing.ads;

import com.fennorix.app.addin.billing.rewarded.AdHost;
import com.fennorix.app.addin.billing.rewarded.AdNetwork;
import com.fennorix.app.entry.Entry;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VunglePub;

import java.util.Properties;

public class VungleAdNetwork extends AdNetwork {
    /**
     * Fetched at construction, so the instance exists before start calls init on it.
     */
    private VunglePub vungle = VunglePub.getInstance();
    private EventListener eventListener = new VungleEventListener(this);

    @Override
    public final void start(Entry entry, AdHost adHost, Properties properties) {
        super.start(entry, adHost, properties);

        String appId = properties.getProperty("VUNGLE_APPID");

        vungle.init(entry, appId);
        AdConfig globalAdConfig = vungle.getGlobalAdConfig();
        // The global config applies to every playAd call, because show passes no per-ad config.
        globalAdConfig.setSoundEnabled(true);
        globalAdConfig.setOrientation(Orientation.autoRotate);
        vungle.setEventListeners(eventListener);
    }

    @Override
    public final String getName() {
        return "VungleAds";
    }

    @Override
    public final boolean isReady() {
        return vungle.isAdPlayable();
    }

    @Override
    public final boolean show() {
        if (vungle.isAdPlayable()) {
            vungle.playAd();
            // The event fires as soon as playAd is requested, before the view result is known.
            entry.notifyEvent("watchIncentivizedAd", new Object[]{getName()});
            return true;
        }
        return false;
    }

    @Override
    public final void pause() {
        vungle.onPause();
    }

    @Override
    public final void resume() {
        vungle.onResume();
    }

    @Override
    public final void dispose() {
        super.dispose();

        // The listeners are cleared on the shared instance before the reference is dropped, so the
        // SDK no longer calls into this network.
        eventListener = null;
        vungle.clearEventListeners();
        vungle = null;
    }
}
