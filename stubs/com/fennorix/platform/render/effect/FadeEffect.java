/*
 * Stand-in for the bloom effect of libgdx-contribs-postprocessing (Bloom); draws nothing.
 */
package com.fennorix.platform.render.effect;

public final class FadeEffect {
    public FadeEffect(int width, int height) {
    }

    public void restart() {
    }

    public void setEnabled(boolean enabled) {
    }

    public void setWidth(float width) {
    }

    public void setHeight(float height) {
    }
}
