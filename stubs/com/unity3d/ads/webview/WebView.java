/*
 * Stand-in for the Unity Ads SDK's WebView (no registry serves the SDK as a jar). Only the static
 * switch the app calls; the stand-in has no web view to debug.
 */
package com.unity3d.ads.webview;

public final class WebView {
    private WebView() {
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
    }
}
