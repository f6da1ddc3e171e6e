/*
 * Stand-in for the Audience Network SDK's video event logger base that the video logger (cIV) extends:
 * it logs nothing.
 */
package com.facebook.ads.internal.view.f;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

abstract class v0gLC1w {
    v0gLC1w(Context context, com.facebook.ads.internal.uNKU.qS adContext, Masg6EN videoView, List items, String identifier) {
    }

    v0gLC1w(Context context, com.facebook.ads.internal.uNKU.qS adContext, Masg6EN videoView, List items, String identifier,
            Bundle savedState, Map extras) {
    }

    void E() {
    }

    void mCt() {
    }

    void Ki() {
    }

    void Wl(int position) {
    }

    void Wl(int position, int duration) {
    }
}
