/*
 * Stand-in for the Audience Network SDK's card image view: a plain ImageView.
 */
package com.facebook.ads.internal.view;

import android.content.Context;
import android.widget.ImageView;

public class iMOdEY2w12 extends ImageView {
    public iMOdEY2w12(Context context) {
        super(context);
    }
}
