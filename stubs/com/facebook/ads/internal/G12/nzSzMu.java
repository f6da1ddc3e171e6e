/*
 * Stand-in for the Audience Network SDK's view visibility tracker: it measures nothing and never calls its
 * listener; Wl(View, int) reads every view as not visible (ratio visibleRatio, 0) unless a test sets it.
 */
package com.facebook.ads.internal.G12;

import android.view.View;

import java.util.Map;

public class nzSzMu {
    public static float visibleRatio;

    public nzSzMu(View view, int minVisiblePercent, zTAHvAufT listener) {
    }

    public static Visibility Wl(View view, int minVisiblePercent) {
        return new Visibility();
    }

    public void Wl() {
    }

    public void zKWT() {
    }

    public void Wl(int minVisiblePercent) {
    }

    public void W5(int minVisibleMillis) {
    }

    public boolean W5() {
        return false;
    }

    public void Wl(Map params) {
    }

    public static class Visibility {
        public float zKWT() {
            return visibleRatio;
        }
    }
}
