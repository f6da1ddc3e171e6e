/*
 * Draws a tappable label as white 16sp text centered over a rounded rectangle filled with the
 * given color, using a 10dp corner radius. The title and a_2 instance are kept in package-visible
 * fields. A click listener built from this view, the ad context and the click URL is attached.
 * onDraw resizes the rectangle to the current bounds before the view's own drawing, so the
 * background follows layout changes.
 */
package com.facebook.ads.internal.view.c;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.internal.m3L.zwa.IrKXNte;
import com.facebook.ads.internal.uNKU.qS;
import com.facebook.ads.internal.view.f.a_2;

public class nzSzMu extends RelativeLayout {
    private final Paint zKWT;
    private final RectF E;
    final String Wl;
    a_2 W5;

    public nzSzMu(Context context, String title, String text, int color, a_2 listener, final qS adContext, final String clickUrl) {
        super(context);
        Wl = title;
        W5 = listener;
        TextView labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setTextSize(16.0F);
        labelView.setText(text);
        // Style 1 is Typeface.BOLD.
        labelView.setTypeface(Typeface.defaultFromStyle(1));
        // 17 is Gravity.CENTER.
        setGravity(17);
        addView(labelView);
        zKWT = new Paint();
        zKWT.setStyle(Paint.Style.FILL);
        // The fill uses the caller's color unchanged.
        zKWT.setColor(color);
        E = new RectF();
        IrKXNte.Wl(this, 0);
        setOnClickListener(new zTAHvAufT(this, adContext, clickUrl));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getContext().getResources().getDisplayMetrics().density;
        E.set(0.0f, 0.0f, getWidth(), getHeight());
        canvas.drawRoundRect(E, density * 10.0f, 10.0f * density, zKWT);
        super.onDraw(canvas);
    }
}
