/*
 * Swipe event payload holding an angle and a direction, with -1 in both meaning unset.
 */
package com.fennorix.engine.controls;

import com.fennorix.scene.action.Marker;

public final class SwipeGesture extends Marker {
    private double angle = -1.0D;
    private byte direction = -1;
    private byte preDirection = -1;

    public final boolean isUnset() {
        return this.angle == -1.0D && this.direction == -1;
    }

    public final byte getDirection() {
        return this.direction;
    }

    public final byte getPreDirection() {
        return this.preDirection;
    }

    public final double getAngle() {
        return this.angle;
    }

    /**
     * Only a real change shifts the old direction into preDirection and returns true; repeating
     * the current direction leaves both unchanged.
     */
    public final boolean setDirection(byte direction) {
        boolean r = false;
        if (this.direction != direction) {
            this.preDirection = this.direction;
            this.direction = direction;
            r = true;
        }

        return r;
    }

    public final boolean setAngle(double angle) {
        // Always stores the angle and reports true.
        this.angle = angle;
        return true;
    }
}
