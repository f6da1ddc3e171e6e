/*
 * Stand-in for the Audience Network SDK's base ad WebView: a WebView whose subclasses give its clients.
 */
package com.facebook.ads.internal.m3L.td1t;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class nzSzMu extends WebView {
    public nzSzMu(Context context) {
        super(context);
    }

    protected abstract WebViewClient W5();

    protected abstract WebChromeClient Wl();
}
