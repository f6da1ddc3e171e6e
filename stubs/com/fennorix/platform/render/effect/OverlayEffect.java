/*
 * Stand-in for the curvature effect of libgdx-contribs-postprocessing (Curvature); draws nothing.
 */
package com.fennorix.platform.render.effect;

public final class OverlayEffect {
    public void setLevel(float level) {
    }
}
