/*
 * Stand-in for the Audience Network SDK's carousel interstitial view: only the fields its listeners
 * (LwJUnKXt, LyHhHV) read, all empty, and no activity listener (Wl()).
 */
package com.facebook.ads.internal.view.c.a;

import com.facebook.ads.internal.m3L.zwa.upu;

import java.util.Map;

public class nv3VgcKhQ {
    DqrGSa Ccj;
    upu ah;
    String OWrd;
    com.facebook.ads.internal.G12.nzSzMu tP;
    com.facebook.ads.internal.uNKU.qS W5;

    public com.facebook.ads.internal.view.zTAHvAufT Wl() {
        return null;
    }
}
