/*
 * Stand-in for the Audience Network SDK's listener told when the ad WebView's page has loaded.
 */
package com.facebook.ads.internal.view.b;

public interface cIV {
    void W5();
}
