/*
 * Paints an image that turns by a fixed angle on each paint, on top of the button's own painting.
 * setCycleFrames derives the starting angle and the per-paint step from the cycle length and the
 * clockwise flag. paintAll advances the angle, selects imageIndex on the surface and draws
 * frameIndex at that angle.
 */
package com.fennorix.engine.controls;

import com.fennorix.core.render.DrawSurface;
import com.fennorix.scene.action.Control;

import java.io.DataInputStream;
import java.io.IOException;

public final class RotatingImage extends ThemedButton {
    private int frameIndex;
    private int imageIndex;
    private boolean reverse;
    private boolean clockwise;
    private short opacity;

    private float angleStep;
    private float angle;

    @Override
    protected final void readProperties(DataInputStream dis) throws IOException {
        super.readProperties(dis);
        this.frameIndex = dis.readInt();
        this.imageIndex = dis.readInt();
        this.reverse = dis.readBoolean();
        this.clockwise = dis.readBoolean();
        // Must come after the clockwise read, because setCycleFrames takes its start angle and
        // direction from that flag.
        this.setCycleFrames(dis.readInt());
        this.opacity = dis.readShort();
    }

    @Override
    protected final void paintAll(DrawSurface context) {
        int halfWidth = getWidth() >> 1;
        super.paintAll(context);
        context.setState(this.imageIndex);
        // A negative angle skips drawing. Clockwise angles wrap: 2 with a step of -4 becomes -2
        // and then 358. Counter-clockwise angles keep growing without wrapping.
        if (!(this.angle < 0.0F)) {
            this.angle += this.angleStep;
            if (this.angle < 0.0F) {
                this.angle += 360.0F;
            }
            // Mirrors the frame when exactly one of clockwise and reverse is set.
            boolean reflectX = this.clockwise ? !this.reverse : this.reverse;
            context.drawFrame(halfWidth, halfWidth, this.opacity, this.frameIndex, (int)this.angle, reflectX);
        }
    }

    public final void setCycleFrames(int cycle) {
        // A non-positive cycle holds a clockwise image at 360 and turns a counter-clockwise one a
        // full 360 on each paint.
        if (cycle <= 0) {
            if (this.clockwise) {
                this.angle = 360.0F;
                this.angleStep = 0.0F;
            } else {
                this.angle = 0.0F;
                this.angleStep = 360.0F;
            }

        } else {
            if (this.clockwise) {
                this.angle = 360.0F;
                // A cycle of 90 gives a step of 4 degrees per paint, negative when clockwise.
                this.angleStep = -360.0F / (float)cycle;
            } else {
                this.angle = 0.0F;
                this.angleStep = 360.0F / (float)cycle;
            }

        }
    }

    @Override
    public final Object clone() {
        RotatingImage control = new RotatingImage();
        control.copyFrom(this);
        return control;
    }

    @Override
    public final void copyFrom(Control control) {
        RotatingImage a = (RotatingImage)control;
        super.copyFrom(a);
        this.frameIndex = a.frameIndex;
        this.imageIndex = a.imageIndex;
        this.reverse = a.reverse;
        this.clockwise = a.clockwise;
        this.opacity = a.opacity;
        this.angleStep = a.angleStep;
        this.angle = a.angle;
    }

    @Override
    public final boolean isContainer() {
        return false;
    }
}
