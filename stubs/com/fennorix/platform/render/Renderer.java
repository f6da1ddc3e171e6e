/*
 * Stand-in for the post-processing renderer (libgdx-contribs-postprocessing's PostProcessor) that
 * engine/effects/EffectsScreen drives; no registry serves it. It draws nothing: it never captures the
 * scene (isActive is false), so the scene goes straight to the screen.
 */
package com.fennorix.platform.render;

import com.fennorix.core.audio.Resettable;

public final class Renderer {
    public static boolean enabled;

    public Renderer(boolean pc) {
    }

    public static boolean isSupported() {
        return true;
    }

    public static void setRedraw(boolean redraw) {
    }

    public void attach(Resettable listener) {
    }

    public void addEffect(Object effect) {
    }

    public void start() {
    }

    public boolean isActive() {
        return false;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void release() {
    }
}
