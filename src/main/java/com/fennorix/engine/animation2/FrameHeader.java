/*
 * Holds one frame's placement as the inherited x, y, width and height plus a byte of flags, filled
 * from a stream as four big-endian shorts followed by one byte. The shared INSTANCE can serve as a
 * reusable scratch header: reset zeroes all five fields and copyTo duplicates them into another
 * header.
 */
package com.fennorix.engine.animation2;

import com.fennorix.util.math.geom.Bounds;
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
        this.x = this.y = this.width = this.height = 0;
        this.flags = 0;
    }

    public final void copyTo(FrameHeader header) {
        header.x = this.x;
        header.y = this.y;
        header.width = this.width;
        header.height = this.height;
        header.flags = this.flags;
    }

    @Override
    public final void readFrom(DataInputStream dataInput) throws IOException {
        // Nine bytes are consumed in total, and this order must match the stored layout.
        this.x = dataInput.readShort();
        this.y = dataInput.readShort();
        this.width = dataInput.readShort();
        this.height = dataInput.readShort();
        this.flags = dataInput.readByte();
    }
}
