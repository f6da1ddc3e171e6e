/*
 * Stand-in for the CRT colour mode of libgdx-contribs-postprocessing (CrtScreen.RgbMode), the one
 * engine/effects/EffectsScreen names.
 */
package com.fennorix.platform.render.config;

public enum EffectKind {
    ChromaticAberrations
}
