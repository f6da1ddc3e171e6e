package com.fennorix.scene.action;

import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.animation2.FrameSequence;
import com.fennorix.engine.animation2.SpriteSheet;

public interface ControlFactory {
    public boolean isDisposed();

    public FrameSequence createControl(DrawSurface drawSurface, ListEntry sprite, int renderMode, int colorAdjust, float scaleX, float scaleY);

    public SpriteSheet getContext();
}
