/*
 * Stand-in for the CRT effect flags of libgdx-contribs-postprocessing (CrtScreen.Effect), the ones
 * engine/effects/EffectsScreen names.
 */
package com.fennorix.platform.render.config;

public enum EffectFlag {
    TweakContrast(1), Tint(4), Scanlines(8), PhosphorVibrance(16);

    public final int mask;

    EffectFlag(int mask) {
        this.mask = mask;
    }
}
