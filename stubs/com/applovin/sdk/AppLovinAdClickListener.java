/*
 * Stand-in for the AppLovin SDK's AppLovinAdClickListener (no registry serves the SDK as a jar).
 */
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
