/*
 * Stand-in for the combine pass settings of libgdx-contribs-postprocessing (Combine); draws nothing.
 */
package com.fennorix.platform.render.config;

public final class EffectSettings {
    public void setLow(float value) {
    }

    public void setHigh(float value) {
    }

    public void setOffset(float value) {
    }

    public void setScale(float value) {
    }
}
