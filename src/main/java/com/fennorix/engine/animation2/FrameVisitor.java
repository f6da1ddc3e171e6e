package com.fennorix.engine.animation2;

/**
 * 帧管理
 */
public interface FrameVisitor {
    /**
     * 帧的额外停留时长
     */
    int frameDuration(SpriteFrame frame);

    /**
     * 帧播放
     */
    void onFrameChanged(SpriteFrame frame, boolean b);
}
