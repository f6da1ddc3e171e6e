/*
 * Stand-in for Play-services ads' InterstitialAd (no registry serves the SDK as a jar): it never
 * loads an ad, so isLoaded() stays false. Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
