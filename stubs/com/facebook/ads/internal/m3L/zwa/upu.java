/*
 * Stand-in for the Audience Network SDK's touch data recorder: it records nothing.
 */
package com.facebook.ads.internal.m3L.zwa;

import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class upu {
    public Map M7p() {
        return new HashMap();
    }

    public void Wl(MotionEvent event, View view, View target) {
    }

    public boolean W5() {
        return false;
    }

    public void Wl() {
    }
}
