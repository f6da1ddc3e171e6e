/*
 * Stand-in for the Audience Network SDK's video surface container of the video view (a_2): it holds nothing.
 */
package com.facebook.ads.internal.view.f;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

final class Ya6 extends FrameLayout {
    Ya6(Context context, com.facebook.ads.internal.view.f.d.qS video) {
        super(context);
    }

    void Wl(View view) {
    }

    void W5(View view) {
    }
}
