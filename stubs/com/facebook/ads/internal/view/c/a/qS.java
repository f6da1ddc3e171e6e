/*
 * Stand-in for the Audience Network SDK's click listener of the carousel video card: a click does nothing.
 */
package com.facebook.ads.internal.view.c.a;

import android.view.View;

final class qS implements View.OnClickListener {
    qS(cIV card) {
    }

    @Override
    public void onClick(View view) {
    }
}
