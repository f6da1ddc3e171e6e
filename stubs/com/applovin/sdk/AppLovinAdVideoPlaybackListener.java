/*
 * Stand-in for the AppLovin SDK's AppLovinAdVideoPlaybackListener (no registry serves the SDK as a jar).
 */
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
