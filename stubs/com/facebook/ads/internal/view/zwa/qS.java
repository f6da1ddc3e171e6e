/*
 * Stand-in for the Audience Network SDK's card title and body view: it shows nothing.
 */
package com.facebook.ads.internal.view.zwa;

import android.content.Context;
import android.widget.LinearLayout;

public class qS extends LinearLayout {
    public qS(Context context) {
        super(context);
    }

    public void Wl(int alignment) {
    }

    public void Wl(String title, String body, boolean fullWidth, boolean centered) {
    }
}
