/*
 * Declares a callback with one form taking a View and one taking no arguments.
 */
package com.facebook.ads.internal.view.zwa.zwa.zwa;

import android.view.View;

public interface ScNHlL {
    void Wl(View view);

    void Wl();
}
