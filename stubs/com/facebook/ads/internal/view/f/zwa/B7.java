/*
 * Stand-in for the Audience Network SDK's video view touch event.
 */
package com.facebook.ads.internal.view.f.zwa;

import android.view.MotionEvent;
import android.view.View;

public final class B7 extends com.facebook.ads.internal.Yqm.DqrGSa {
    public B7(View view, MotionEvent event) {
    }
}
