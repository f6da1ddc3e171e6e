/*
 * Paints a bar whose filled part is proportional to a value within a min–max range, and can ease
 * toward a new value over several paints. setValues stores and clamps the range. The four-argument
 * form sets a per-paint step, which updateBounds applies on each paint before computing the fill
 * rectangle in scratchBounds. paintAll and startActionEffect hand that rectangle to the surface
 * around their own drawing.
 */
package com.fennorix.engine.controls;

import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.animation2.FrameSequence;
import com.fennorix.util.math.geom.Bounds;
import com.fennorix.scene.action.Control;
import com.fennorix.scene.action.ListEntry;

import java.io.DataInputStream;
import java.io.IOException;

public final class ProgressBar2 extends ThemedButton {
    /**
     * Shared by all instances; updateBounds fills it immediately before each use within the same
     * call.
     */
    private static final Bounds scratchBounds = new Bounds();

    /**
     * Chooses the fill axis and anchor in updateBounds; cases 0 to 3 are handled.
     */
    private byte orientation;
    private float value;
    private int minValue;
    private int maxValue = 100;
    private int animSteps = 0;
    private float stepSize = 0.0F;
    private int displayValue;

    public final void setValues(int min, int max, int val) {
        minValue = min;
        // Clamps min to at least 0, max to at least 1 and value into the range: min 0, max 100,
        // val 150 gives a value of 100. Any pending animation is cancelled.
        if (minValue < 0) {
            minValue = 0;
        }

        maxValue = max;
        if (maxValue <= 0) {
            maxValue = 1;
        }

        value = val;
        if (value < minValue) {
            value = minValue;
        } else if (value > maxValue) {
            value = maxValue;
        }

        displayValue = (int)value;
        animSteps = 0;
        stepSize = 0.0F;
    }

    public final void setValues(int min, int max, int val, int steps) {
        if (min < 0) {
            min = 0;
        }

        if (max <= 0) {
            max = 1;
        }

        // Animates only when the range is unchanged; otherwise the value is set at once. With
        // value 20, val 80 and steps 10, animSteps is 60 and stepSize is 6, so the bar reaches 80
        // after ten paints.
        if (min == minValue && max == maxValue) {
            if (val < minValue) {
                val = minValue;
            } else if (val > maxValue) {
                val = maxValue;
            }

            animSteps = (int)((float)val - value);
            stepSize = (float)animSteps / (float)steps;
            displayValue = val;
        } else {
            setValues(min, max, val);
        }
    }

    @Override
    protected final void paintAll(DrawSurface context) {
        paintFrame(context);
        // Saves four surface values, draws with the fill bounds around the hover frame, then
        // clears and passes the saved values back through setRect; the whole step is skipped when
        // updateBounds returns false.
        if (updateBounds(context)) {
            int sx = context.getSpeed();
            int sy = context.getOffset();
            int sw = context.getMode();
            int sh = context.getPadding();
            context.drawRect(scratchBounds.x, scratchBounds.y, scratchBounds.width, scratchBounds.height);
            this.paintHoverFrame(context);
            context.clear();
            context.setRect(sx, sy, sw, sh);
        }
    }

    @Override
    protected final void startActionEffect(DrawSurface context, ListEntry argument, FrameSequence frame, int frameIndex, int loopCount, boolean loopForever, float x, float y, boolean transform) {
        // The same save, draw and restore wraps the base effect, but only for transformed effects.
        if (transform && updateBounds(context)) {
            int sx = context.getSpeed();
            int sy = context.getOffset();
            int sw = context.getMode();
            int sh = context.getPadding();
            context.drawRect(scratchBounds.x, scratchBounds.y, scratchBounds.width, scratchBounds.height);
            super.startActionEffect(context, argument, frame, frameIndex, loopCount, loopForever, x, y, transform);
            context.clear();
            context.setRect(sx, sy, sw, sh);
        } else {
            super.startActionEffect(context, argument, frame, frameIndex, loopCount, loopForever, x, y, transform);
        }

    }

    @Override
    public final Object clone() {
        ProgressBar2 control = new ProgressBar2();
        control.copyFrom(this);
        return control;
    }

    @Override
    public final void copyFrom(Control control) {
        // The animation fields are not copied, so a copy starts with no easing in progress.
        ProgressBar2 a = (ProgressBar2)control;
        super.copyFrom(a);
        this.orientation = a.orientation;
        this.value = a.value;
        this.minValue = a.minValue;
        this.maxValue = a.maxValue;
    }

    @Override
    protected final void readProperties(DataInputStream dis) throws IOException {
        super.readProperties(dis);
        // Read after the base properties in this order; the stored value is an int widened to
        // float.
        this.orientation = dis.readByte();
        this.minValue = dis.readInt();
        this.maxValue = dis.readInt();
        this.value = (float)dis.readInt();
    }

    @Override
    public final boolean isContainer() {
        return false;
    }

    private boolean updateBounds(DrawSurface context) {
        boolean r = false;
        // Returns false when maxValue is not positive, which readProperties can leave in place
        // because it does no clamping.
        if (maxValue > 0) {
            if (animSteps != 0 && displayValue != value) {
                // Each call moves the value one step and stops it exactly at displayValue,
                // whichever direction it is heading.
                value += stepSize;
                if (stepSize > 0.0F) {
                    if (value >= displayValue) {
                        value = displayValue;
                    }
                } else if (value <= displayValue) {
                    value = displayValue;
                }
            }

            int msx = context.getState() - context.getLineHeight();
            int msy = context.getDuration() - context.getAscent();
            int msw = 0;
            int msh = 0;
            switch(orientation) {
                case 0:
                    msw = context.getRepeat();
                    // Height 200, a range of 0 to 100 and a value of 25 give a fill of 50;
                    // orientation 1 then shifts y by 150 so the fill sits at the bottom edge.
                    msh = (int)((float)getHeight() * (value - (float)minValue) / (float)(maxValue - minValue));
                    break;
                case 1:
                    msw = context.getRepeat();
                    msh = (int)((float)getHeight() * (value - (float)minValue) / (float)(maxValue - minValue));
                    msy += getHeight() - msh;
                    break;
                case 2:
                    // Orientations 2 and 3 scale the width instead; orientation 3 shifts x by the
                    // unfilled width so the fill hugs the right edge.
                    msw = (int)((float)getWidth() * (value - (float)minValue) / (float)(maxValue - minValue));
                    msh = context.getBrightness();
                    break;
                case 3:
                    msw = (int)((float)getWidth() * (value - (float)minValue) / (float)(maxValue - minValue));
                    msh = context.getBrightness();
                    msx += getWidth() - msw;
            }

            scratchBounds.x = msx;
            scratchBounds.y = msy;
            scratchBounds.width = msw;
            scratchBounds.height = msh;
            r = true;
        }

        return r;
    }

}
