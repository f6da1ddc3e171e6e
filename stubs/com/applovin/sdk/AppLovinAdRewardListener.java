/*
 * Stand-in for the AppLovin SDK's AppLovinAdRewardListener (no registry serves the SDK as a jar): a
 * parameter type of AppLovinIncentivizedInterstitial.show, to which the app passes null.
 */
package com.applovin.sdk;

public interface AppLovinAdRewardListener {
}
