/*
 * Lays out a panel variant with the media container from M7p() on top. Below it, a white vertical
 * LinearLayout stacks the action view from OWrd() over the view from RVx(). The panel is built
 * with autoStart false, and the superclass constructor calls Wl(Context) once the media container
 * exists.
 */
package com.facebook.ads.internal.view.zwa.zwa.zwa;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.m3L.zwa.IrKXNte;
import com.facebook.ads.internal.view.c.a.a;

public final class B6 extends zTAHvAufT {
    /**
     * Padding on all four sides of the white box: 16 times IrKXNte.W5, truncated to an int.
     */
    private static final int E = (int) (16.0f * IrKXNte.W5);
    /**
     * Bottom padding of the action view, which separates it from the RVx() view stacked beneath
     * it.
     */
    private static final int zKWT = (int) (20.0f * IrKXNte.W5);

    B6(com.facebook.ads.internal.view.zwa.zwa.qo adViewHost, com.facebook.ads.internal.adapters.zwa.cIV adDataModel, String str, a adEventListener) {
        super(adViewHost, adDataModel, false, str, adEventListener);
    }

    @Override
    protected final void Wl(Context context) {
        com.facebook.ads.internal.view.zwa.qS actionButton = OWrd();
        actionButton.Wl(3);
        actionButton.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        actionButton.setPadding(0, 0, 0, zKWT);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        RVx().setLayoutParams(layoutParams);
        LinearLayout linearLayout = new LinearLayout(context);
        IrKXNte.Wl(linearLayout, new ColorDrawable(-1));
        layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // Rule 3 is RelativeLayout.BELOW, so the white box starts under the media container
        // instead of overlapping it.
        layoutParams.addRule(3, M7p().getId());
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(1);
        linearLayout.setPadding(E, E, E, E);
        linearLayout.addView(actionButton);
        // Reparents the RVx() view into the box, so its layout params are replaced by LinearLayout
        // ones when added.
        linearLayout.addView(RVx());
        addView(M7p());
        addView(linearLayout);
    }

    @Override
    protected final boolean XFu() {
        return false;
    }
}
