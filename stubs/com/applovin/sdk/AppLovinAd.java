/*
 * Stand-in for the AppLovin SDK's AppLovinAd (no registry serves the SDK as a jar). The app only
 * receives it.
 */
package com.applovin.sdk;

public interface AppLovinAd {
}
