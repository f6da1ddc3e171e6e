/*
 * Stand-in for the Audience Network SDK's ad adapter listener: the callbacks the interstitial's own
 * listener (com.facebook.ads.qE4T9lvoX) overrides; nothing calls them.
 */
package com.facebook.ads.internal.adapters;

public abstract class cIV {
    public void E() {
    }

    public void M7p() {
    }

    public void W5() {
    }

    public void Wl() {
    }

    public void Wl(com.facebook.ads.internal.rBcf.OfySSrLyx error) {
    }

    public void mCt() {
    }

    public void zKWT() {
    }
}
