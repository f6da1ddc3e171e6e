/*
 * Header row with a square image on the left and, beside it, a vertical column holding a
 * single-line title that ellipsizes at the end above a subtitle. The two TextViews are styled at
 * sizes 16 and 14 through IrKXNte.Wl. Wl(int, int) sets both text colors. Wl(item) loads the
 * item's image into the image view at 32 scaled units square and sets the title and subtitle text.
 */
package com.facebook.ads.internal.view.c;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.internal.adapters.model.ScNHlL;
import com.facebook.ads.internal.m3L.zwa.IrKXNte;
import com.facebook.ads.internal.view.b.auW78E;
import com.facebook.ads.internal.view.zwa.DqrGSa;

public final class qo extends LinearLayout {
    private DqrGSa Wl;
    private TextView W5;
    private TextView zKWT;

    public qo(Context context) {
        super(context);
        // 32 scaled by IrKXNte.W5 and truncated to int, used for both sides of the image.
        int size = (int) (32 * IrKXNte.W5);
        // 16 is Gravity.CENTER_VERTICAL, which centers the image and text column vertically in the
        // row.
        setGravity(16);
        Wl = new DqrGSa(context);
        Wl.W5();
        LayoutParams imageParams = new LayoutParams(size, size);
        // Only a right margin of 8 scaled units, separating the image from the text.
        imageParams.setMargins(0, 0, (int) (8 * IrKXNte.W5), 0);
        addView(Wl, imageParams);
        LinearLayout textLayout = new LinearLayout(context);
        // 1 is LinearLayout.VERTICAL, so the title sits above the subtitle.
        textLayout.setOrientation(1);
        W5 = new TextView(context);
        // MATCH_PARENT width lets the text column take the remaining row width, so the title
        // ellipsizes there.
        LayoutParams labelParams = new LayoutParams(-1, -2);
        IrKXNte.Wl(W5, true, 16);
        W5.setEllipsize(TextUtils.TruncateAt.END);
        W5.setSingleLine(true);
        zKWT = new TextView(context);
        IrKXNte.Wl(zKWT, false, 14);
        textLayout.addView(W5);
        textLayout.addView(zKWT);
        addView(textLayout, labelParams);
    }

    public final void Wl(int titleColor, int subtitleColor) {
        W5.setTextColor(titleColor);
        zKWT.setTextColor(subtitleColor);
    }

    public final void Wl(ScNHlL item) {
        // Each call creates a new loader aimed at the same image view.
        auW78E loader = new auW78E(Wl);
        loader.Wl((int) (IrKXNte.W5 * 32.0f), (int) (IrKXNte.W5 * 32.0f));
        loader.Wl(item.W5());
        W5.setText(item.Wl());
        zKWT.setText(item.E());
    }
}
