/*
 * Stand-in for the Vungle 4.x/5.x SDK's VunglePub (no registry serves the SDK as a jar): no ad is
 * ever playable and no event listener is called. Only the members the app calls.
 */
package com.vungle.publisher;

import android.content.Context;

public final class VunglePub {
    private static final VunglePub instance = new VunglePub();
    private final AdConfig globalAdConfig = new AdConfig();

    private VunglePub() {
    }

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public void setEventListeners(EventListener... listeners) {
    }

    public void clearEventListeners() {
    }

    public boolean isAdPlayable() {
        return false;
    }

    public void playAd() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
