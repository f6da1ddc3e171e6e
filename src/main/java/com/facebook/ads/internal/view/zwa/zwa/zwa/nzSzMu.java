/*
 * Lays out a panel variant built with autoStart true. The action view is laid over the bottom of
 * the media container on a vertical gradient background, and the RVx() view sits below the
 * container.
 */
package com.facebook.ads.internal.view.zwa.zwa.zwa;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.m3L.zwa.IrKXNte;
import com.facebook.ads.internal.view.c.a.a;

public final class nzSzMu extends zTAHvAufT {
    /**
     * Padding on every side of the action view: 12 times IrKXNte.W5, truncated to an int.
     */
    private static final int zKWT = (int) (12.0f * IrKXNte.W5);

    nzSzMu(com.facebook.ads.internal.view.zwa.zwa.qo adViewHost, com.facebook.ads.internal.adapters.zwa.cIV adDataModel, String str, a adEventListener) {
        super(adViewHost, adDataModel, true, str, adEventListener);
    }

    @Override
    protected final boolean W5() {
        return false;
    }

    @Override
    protected final void Wl(Context context) {
        com.facebook.ads.internal.view.zwa.qS actionButton = OWrd();
        actionButton.Wl(3);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // Rule 8 is ALIGN_BOTTOM, so the action view's bottom edge lines up with the container's
        // and the view overlaps the media.
        layoutParams.addRule(8, M7p().getId());
        actionButton.setLayoutParams(layoutParams);
        actionButton.setPadding(zKWT, zKWT, zKWT, zKWT);
        // The gradient starts fully transparent at the top, so the overlay blends into the media
        // above it.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, -15658735});
        gradientDrawable.setCornerRadius(0.0f);
        IrKXNte.Wl(actionButton, gradientDrawable);
        layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(3, M7p().getId());
        RVx().setLayoutParams(layoutParams);
        addView(M7p());
        // Added after the container so it is drawn on top of it.
        addView(actionButton);
        addView(RVx());
    }

    @Override
    protected final boolean zKWT() {
        return false;
    }
}
