/*
 * Stand-in for the Audience Network SDK's MediaViewVideoRenderer: it has no native ad (field Wl stays
 * null). Only the members its play subscriber (v0gLC1w) calls; the nested types stand for the native ad
 * and the internal ad that Wl.W5() returns.
 */
package com.facebook.ads;

public class MediaViewVideoRenderer {
    NativeAd Wl;

    static void zKWT() {
    }

    static class NativeAd {
        InternalNativeAd W5() {
            return null;
        }
    }

    static class InternalNativeAd {
        void Wl(boolean value) {
        }
    }
}
