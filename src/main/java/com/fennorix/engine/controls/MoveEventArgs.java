package com.fennorix.engine.controls;

import com.fennorix.scene.action.Marker;

/** Event data for list movement callbacks. */
public final class MoveEventArgs extends Marker {

    /** Direction flag. */
    private byte direction;

    /** Phase of the movement event. */
    private byte phase;

    /** Returns the movement direction. */
    public final byte getDirection() {
        return direction;
    }

    /** Sets the movement direction. */
    public final void setDirection(byte direction) {
        // Stored as given with no range check; callers decide which byte values mean something.
        this.direction = direction;
    }

    /** Returns the movement phase. */
    public final byte getPhase() {
        return phase;
    }

    /** Sets the movement phase. */
    public final void setPhase(byte phase) {
        // Likewise unchecked; any byte is kept as the phase.
        this.phase = phase;
    }
}
