/*
 * Stand-in for the AppLovin SDK's AppLovinInterstitialAd (no registry serves the SDK as a jar): it
 * never has an ad ready. Only the members the app calls.
 */
package com.applovin.adview;

import android.content.Context;

public final class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {
    }

    public static boolean isAdReadyToDisplay(Context context) {
        return false;
    }

    public static void show(Context context) {
    }
}
