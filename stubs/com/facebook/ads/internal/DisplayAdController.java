/*
 * Stand-in for the Audience Network SDK's DisplayAdController, which loads and shows an ad: the
 * interstitial stand-in (B6) never makes one. E() destroys it.
 */
package com.facebook.ads.internal;

public class DisplayAdController {
    public void E() {
    }
}
