/*
 * Stand-in for the Audience Network SDK's InterstitialAd (no registry serves the SDK): loading never
 * brings an ad, so none is ever loaded or shown and the listener is never called. Only the members
 * the app and the SDK's own files call.
 */
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.DisplayAdController;

import java.util.EnumSet;

public class B6 {
    xEMT Ki;
    DisplayAdController E;

    public B6(Context context, String placementId) {
    }

    public void Wl(xEMT listener) {
        this.Ki = listener;
    }

    public void Wl(EnumSet cacheFlags) {
    }

    public boolean W5() {
        return false;
    }

    public boolean zKWT() {
        return false;
    }

    public void Wl() {
    }

    static void access$5800(B6 ad) {
    }

    static void access$5000(B6 ad) {
    }

    static void access$6700(B6 ad) {
    }
}
