/*
 * Stand-in for the AppLovin SDK's AppLovinSdk (no registry serves the SDK as a jar). Only the member
 * the app calls.
 */
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
    }
}
