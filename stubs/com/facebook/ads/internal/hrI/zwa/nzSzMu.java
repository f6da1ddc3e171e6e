/*
 * Stand-in for the Audience Network SDK's HTTP client: there is no server, so every request gets no
 * response (null).
 */
package com.facebook.ads.internal.hrI.zwa;

public class nzSzMu {
    public qE4T9lvoX Wl(String url) {
        return null;
    }

    public qE4T9lvoX Wl(String url, xEMT headers) {
        return null;
    }
}
