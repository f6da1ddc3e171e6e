/*
 * Stand-in for the vignette effect of libgdx-contribs-postprocessing (Vignette); draws nothing.
 */
package com.fennorix.platform.render.effect;

public final class EffectPlayer {
    public EffectPlayer(int width, int height) {
    }

    public void prepare() {
    }
}
