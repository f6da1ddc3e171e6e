/*
 * Stand-in for the Audience Network SDK's view utilities: W5 is the screen density; the view helpers
 * do nothing.
 */
package com.facebook.ads.internal.m3L.zwa;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

public final class IrKXNte {
    public static final float W5 = Resources.getSystem().getDisplayMetrics().density;

    public static void Wl(View view, int color) {
    }

    public static void Wl(View view) {
    }

    public static void W5(View view) {
    }

    public static void Wl(TextView view, boolean bold, int size) {
    }

    public static void Wl(View view, Drawable background) {
    }
}
