/*
 * Stand-in for the Audience Network SDK's call-to-action click listener: a click does nothing.
 */
package com.facebook.ads.internal.view.c;

import android.view.View;

import com.facebook.ads.internal.uNKU.qS;

final class zTAHvAufT implements View.OnClickListener {
    zTAHvAufT(nzSzMu button, qS adContext, String clickUrl) {
    }

    @Override
    public void onClick(View view) {
    }
}
