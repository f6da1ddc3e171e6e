/*
 * Stand-in for the vignette effect of libgdx-contribs-postprocessing (Vignette); draws nothing.
 */
package com.fennorix.platform.render.effect;

public final class EffectPlayer {
    public EffectPlayer(int width, int height) {
    }

    public void prepare() {
    }

    public void setEnabled(boolean enabled) {
    }

    public void setIntensity(float intensity) {
    }

    public void setColor(int r, int g, int b) {
    }

    public void setPosX(float x) {
    }

    public void setPosY(float y) {
    }

    public void setRadiusX(float radius) {
    }

    public void setRadiusYAndFalloff(float radius, float falloff) {
    }
}
