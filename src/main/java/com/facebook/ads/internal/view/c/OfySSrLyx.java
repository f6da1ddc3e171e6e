/*
 * Draws a label as black 16sp text centered on a white rounded rectangle with a 10dp corner
 * radius. The constructor adds a padded TextView and prepares the fill paint and rectangle. onDraw
 * paints the background over the full current bounds before the view's own drawing.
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

public final class OfySSrLyx extends RelativeLayout {
    private final Paint Wl;
    private final RectF W5;

    public OfySSrLyx(Context context, String text) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(16.0F);
        textView.setText(text);
        // Style 1 is Typeface.BOLD.
        textView.setTypeface(Typeface.defaultFromStyle(1));
        // 17 is Gravity.CENTER.
        this.setGravity(17);
        // 6dp on each side. At density 2.0 that is (int)(6 × 2.0) = 12 pixels.
        textView.setPadding((int) (6 * density), (int) (6 * density), (int) (6 * density), (int) (6 * density));
        this.addView(textView);
        Wl = new Paint();
        Wl.setStyle(Paint.Style.FILL);
        Wl.setColor(Color.WHITE);
        W5 = new RectF();
        IrKXNte.Wl(this, 0);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        float density = this.getContext().getResources().getDisplayMetrics().density;
        // The rectangle is rebuilt on each draw, so the background follows size changes.
        W5.set(0.0F, 0.0F, this.getWidth(), this.getHeight());
        // Both radii are 10dp in pixels. At density 3.0 that gives a 30-pixel radius.
        canvas.drawRoundRect(W5, density * 10.0F, 10.0F * density, Wl);
        super.onDraw(canvas);
    }
}
