/*
 * Stand-in for the curvature effect of libgdx-contribs-postprocessing (Curvature); draws nothing.
 */
package com.fennorix.platform.render.effect;

public final class OverlayEffect {
    public void setLevel(float level) {
    }

    public void setEnabled(boolean enabled) {
    }

    public void setOriginX(float x) {
    }

    public void setOriginY(float y) {
    }

    public void setScaleX(float x) {
    }

    public void setScaleY(float y) {
    }

    public void setRotation(float degrees) {
    }

    public void setTint(int rgba) {
    }

    public void setAlpha(float alpha) {
    }
}
