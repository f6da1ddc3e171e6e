/*
 * Stand-in for the AppLovin SDK's AppLovinAdLoadListener (no registry serves the SDK as a jar).
 */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
