/*
 * Stand-in for Play-services ads' RewardItem (no registry serves the SDK as a jar). The app only
 * receives it.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
