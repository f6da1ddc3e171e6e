/*
 * Base type that carries a reference to the sprite sheet its subclasses work with, read and
 * replaced through plain accessors.
 */
package com.fennorix.engine.animation2;

import com.fennorix.core.callback.Refreshable;

/**
 * 图片持有
 */
public abstract class SpriteHolder implements Refreshable {
    private SpriteSheet sprite; // 图片

    public final SpriteSheet getSprite() {
        return this.sprite;
    }

    public final void setSprite(SpriteSheet sprite) {
        this.sprite = sprite;
    }
}
