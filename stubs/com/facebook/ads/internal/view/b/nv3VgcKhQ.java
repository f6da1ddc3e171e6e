/*
 * Stand-in for the Audience Network SDK's WebChromeClient of the ad WebView: the default one.
 */
package com.facebook.ads.internal.view.b;

import android.webkit.WebChromeClient;

final class nv3VgcKhQ extends WebChromeClient {
}
