/*
 * Stand-in for the CRT monitor effect of libgdx-contribs-postprocessing (CrtMonitor); draws nothing.
 */
package com.fennorix.platform.render.effect;

import com.fennorix.platform.render.config.EffectKind;
import com.fennorix.platform.render.config.EffectSettings;

public final class EffectChain {
    private final EffectSettings settings = new EffectSettings();

    public EffectChain(int width, int height, EffectKind kind, int flags) {
    }

    public EffectSettings getSettings() {
        return settings;
    }

    public void setProgress(float time) {
    }
}
