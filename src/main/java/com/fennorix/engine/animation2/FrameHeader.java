package com.fennorix.engine.animation2;

import com.fennorix.io.data.geom.Bounds;
import com.fennorix.io.stream.DataReadable;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 图片帧头
 *
 * @see FrameSequence
 */
public final class FrameHeader extends Bounds implements DataReadable {
    public static final FrameHeader INSTANCE = new FrameHeader();
    private byte flags; // 配置

    public final byte getFlags() {
        return this.flags;
    }

    public final void reset() {
        this.left = this.top = this.right = this.bottom = 0;
        this.flags = 0;
    }

    public final void copyTo(FrameHeader header) {
        header.left = this.left;
        header.top = this.top;
        header.right = this.right;
        header.bottom = this.bottom;
        header.flags = this.flags;
    }

    @Override
    public final void readFrom(DataInputStream dataInput) throws IOException {
        this.left = dataInput.readShort();
        this.top = dataInput.readShort();
        this.right = dataInput.readShort();
        this.bottom = dataInput.readShort();
        this.flags = dataInput.readByte();
    }
}
