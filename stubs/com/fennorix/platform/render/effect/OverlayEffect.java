package com.fennorix.platform.render.effect;

/**
 * Stand-in for the curvature effect of libgdx-contribs-postprocessing (Curvature); draws nothing.
 */
public final class OverlayEffect {
    public void setLevel(float level) {
    }
}
