/*
 * Turns a drag event into scrolling for its ScrollingTileList along the list's one axis. It either
 * sets a free speed from the drag delta or takes a fixed step whose sign follows the drag.
 */
package com.fennorix.engine.controls;

import com.fennorix.scene.action.MouseEvent;
import com.fennorix.scene.action.MouseHandler;

final class ScrollDragHandler extends MouseHandler {
    final ScrollingTileList owner;

    ScrollDragHandler(ScrollingTileList owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void handle(Object sender, MouseEvent e) {
        // Reset on each event, so unusedFlag ends true only when this event's delta along the axis
        // reaches sensitivity.
        owner.unusedFlag = false;
        float delta;
        // Zero fixedMouseMove selects free scrolling: any running scroll is stopped and moveSpeed
        // takes the raw delta.
        if (owner.fixedMouseMove == 0.0f) {
            owner.scrollStop();
            if (owner.vertical) {
                if (Math.abs(e.getDeltaY()) >= owner.sensitivity) {
                    owner.moveSpeed = e.getDeltaY();
                    owner.unusedFlag = true;
                }
            } else {
                if (Math.abs(e.getDeltaX()) >= owner.sensitivity) {
                    owner.moveSpeed = e.getDeltaX();
                    owner.unusedFlag = true;
                }
            }
        } else {
            delta = 0.0f;
            if (owner.vertical) {
                if (Math.abs(e.getDeltaY()) >= owner.sensitivity) {
                    // Only the sign of the delta is kept: with fixedMouseMove 40, sensitivity 5
                    // and deltaY -8, delta becomes -40.
                    delta = e.getDeltaY() > 0 ? owner.fixedMouseMove
                            : -owner.fixedMouseMove;
                    owner.unusedFlag = true;
                }
            } else {
                if (Math.abs(e.getDeltaX()) >= owner.sensitivity) {
                    delta = e.getDeltaX() > 0 ? owner.fixedMouseMove
                            : -owner.fixedMouseMove;
                    owner.unusedFlag = true;
                }
            }
            // Stays zero when the threshold was missed, so no step is taken.
            if (delta != 0.0f) {
                owner.fixedMove(delta, owner.fixedMoveKey);
            }
        }
    }
}
