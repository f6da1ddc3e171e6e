/*
 * Stand-in for the Audience Network SDK's JavaScript bridge ("AdControl") of the ad WebView: it offers
 * the page no method.
 */
package com.facebook.ads.internal.view.b;

import com.facebook.ads.internal.G12.nzSzMu;

import java.util.concurrent.atomic.AtomicBoolean;

final class OfySSrLyx {
    OfySSrLyx(com.facebook.ads.internal.view.b.nzSzMu webView, qo listener, nzSzMu tracker, AtomicBoolean loaded,
              AtomicBoolean enabled, boolean waitForLoad) {
    }
}
