package com.facebook.ads.internal.view.f;

import android.view.MotionEvent;
import android.view.View;

/**
 * a_2 installs this on itself in D9V6, so it sees touches on the whole video view.
 */
final class qo implements View.OnTouchListener {
    final a_2 Wl;

    qo(a_2 videoView) {
        this.Wl = videoView;
    }

    // Publishes every touch on the event bus without consuming it.
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.Wl.o5nb.Wl(new com.facebook.ads.internal.view.f.zwa.B7(view, event));
        return false;
    }
}
