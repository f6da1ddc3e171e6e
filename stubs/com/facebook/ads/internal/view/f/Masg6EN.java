/*
 * Stand-in for the Audience Network SDK's video view interface that the video view (a_2) implements.
 */
package com.facebook.ads.internal.view.f;

import com.facebook.ads.internal.view.player.plugin.StartMode;

public interface Masg6EN {
    int E();

    long M7p();

    StartMode MF();

    boolean RVx();

    boolean XFu();

    float aeM();
}
