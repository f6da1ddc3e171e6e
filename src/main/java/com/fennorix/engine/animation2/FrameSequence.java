/*
 * Holds the frames of one animation sequence along with its total length in update steps. read
 * binds the given sprite sheet, reads a short frame count and then that many frames, each created
 * with this sequence as its owner, and returns this for chaining.
 */
package com.fennorix.engine.animation2;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 图片帧数组序列
 *
 * @see FrameSource
 */
public final class FrameSequence extends DrawTarget {
    private FrameSource owner; // 帧原数据
    private SpriteFrame[] frames; // 帧
    private int frameLength; // 帧长度

    /**
     * 帧动画
     */
    protected FrameSequence(FrameSource source) {
        this.owner = source;
    }

    public final SpriteFrame[] getFrames() {
        return this.frames;
    }

    public final int getFrameLength() {
        return this.frameLength;
    }

    @Override
    public final void dispose() {
        for (int i = 0; i < this.frames.length; i++) {
            this.frames[i].dispose();
        }
        this.frames = null;
        this.owner = null;
    }

    protected final FrameSequence read(DataInputStream dataInput, SpriteSheet sprite) throws IOException {
        setSprite(sprite);
        this.frameLength = 0;
        short frameCount = dataInput.readShort(); // 帧
        this.frames = new SpriteFrame[frameCount];
        for (int i = 0; i < this.frames.length; i++) {
            SpriteFrame spriteFrame = new SpriteFrame(this);
            this.frames[i] = spriteFrame.read(dataInput, sprite);
            // A frame with delay d occupies d + 1 update steps, so delays 0, 2 and 1 give a length
            // of 6.
            this.frameLength += spriteFrame.getDelay() + 1;
        }
        return this;
    }
}
