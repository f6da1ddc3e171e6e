/*
 * Stand-in for the zoom effect of libgdx-contribs-postprocessing (Zoomer); draws nothing, keeps only
 * whether it is on.
 */
package com.fennorix.platform.render.effect;

public final class EffectLayer {
    private boolean active;

    public EffectLayer(int width, int height) {
    }

    public EffectLayer(int width, int height, byte quality) {
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDrift(float strength) {
    }

    public void setPosition(float x, float y) {
    }

    public void setScale(float zoom) {
    }
}
