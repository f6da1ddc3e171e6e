/*
 * Builds the Facebook base URL, with a subdomain when one is set, and resets a WebView.
 */
package com.facebook.ads.internal.m3L.td1t;

import android.text.TextUtils;
import android.webkit.WebView;

import com.facebook.ads.internal.z3H.nzSzMu;

public final class zTAHvAufT {
    public static String Wl() {
        String subdomain = nzSzMu.Wl();
        // The subdomain form has no trailing slash, unlike the default.
        return TextUtils.isEmpty(subdomain) ? "https://www.facebook.com/" : String.format("https://www.%s.facebook.com", subdomain);
    }

    public static void Wl(WebView webView) {
        // Loads a blank page, then clears the cache, including files on disk.
        webView.loadUrl("about:blank");
        webView.clearCache(true);
    }
}
