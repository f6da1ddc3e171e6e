/*
 * Stand-in for the Audience Network SDK's WebViewClient of the ad WebView: the default one.
 */
package com.facebook.ads.internal.view.b;

import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

final class LyHhHV extends WebViewClient {
    LyHhHV(WeakReference listener, WeakReference tracker, WeakReference touchData, WeakReference enabled,
           WeakReference webView) {
    }
}
