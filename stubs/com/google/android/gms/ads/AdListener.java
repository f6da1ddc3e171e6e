/*
 * Stand-in for Play-services ads' AdListener (no registry serves the SDK as a jar). Only the callbacks
 * the app overrides; the stand-in ads never call them.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
