/*
 * Stand-in for the Audience Network SDK's full-screen ad activity type enum.
 */
package com.facebook.ads.internal.z3H;

public enum OfySSrLyx {
    FULL_SCREEN_VIDEO,
    REWARDED_VIDEO,
    INTERSTITIAL_WEB_VIEW,
    BROWSER,
    INTERSTITIAL_OLD_NATIVE_VIDEO,
    INTERSTITIAL_NATIVE_VIDEO,
    INTERSTITIAL_NATIVE_IMAGE,
    INTERSTITIAL_NATIVE_CAROUSEL
}
