/*
 * Collects every sheet made through loadSprite so that dispose can release them together; load
 * only notifies listeners with the bank itself.
 */
package com.fennorix.engine.animation2;

import com.fennorix.engine.entity.Entity;
import com.fennorix.engine.runtime.GameEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片保存库
 */
public final class SpriteBank extends Entity {
    private List sprites = new ArrayList(); // 图片信息

    /**
     * 加载图片
     *
     * @param fileName 文件名称
     */
    public final SpriteSheet loadSprite(String fileName) {
        // A new sheet is built on each call, even for a file name already loaded.
        SpriteSheet sprite = new SpriteSheet(fileName);
        this.sprites.add(sprite);

        return sprite;
    }

    @Override
    public final void load(GameEngine engine) {
        super.notifyListeners(this);
    }

    /**
     * 释放
     */
    @Override
    public final void dispose() {
        for (SpriteSheet sprite : (List<SpriteSheet>) this.sprites) {
            sprite.dispose();
        }
        this.sprites.clear();
        // loadSprite must not be called after dispose, since the list is gone.
        this.sprites = null;
    }

    @Override
    public final void onValueChanged(Object obj) {

    }
}
