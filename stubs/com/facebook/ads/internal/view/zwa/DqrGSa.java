/*
 * Stand-in for the Audience Network SDK's ad icon view: a plain ImageView; W5() does nothing.
 */
package com.facebook.ads.internal.view.zwa;

import android.content.Context;
import android.widget.ImageView;

public class DqrGSa extends ImageView {
    public DqrGSa(Context context) {
        super(context);
    }

    public void W5() {
    }
}
