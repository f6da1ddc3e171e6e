/*
 * Moves an actor from the engine's current mouse event, keeping drag state across calls in its
 * fields. Mode 0 treats a press as a move order: it computes a per-step offset toward the pointer
 * in map space and a step count, then each later press or drag spends one step. Once the steps run
 * out, a drag snaps the actor to the pointer. Mode 1 moves the actor by each drag delta.
 * baseInfo[7] and baseInfo[8] act as the position and baseInfo[15] as the speed.
 */
package com.fennorix.engine.effects2;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.scene.action.MouseEvent;
import com.fennorix.io.stream.DataReadable;
import com.fennorix.mathutil.Numbers;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.TargetedTerminal;
import com.fennorix.engine.entity.map.TileMap;

/**
 * Moves the target actor with mouse input: in mode 0 it steps toward the
 * pressed point, in mode 1 it follows the drag offset.
 */
public class MouseDragAction extends TargetedTerminal implements DataReadable {

    /**
     * Mode 0 or 1 selects the behaviour; any other value ignores all events.
     */
    private byte mouseMode;
    /**
     * In mode 0, anchorX and anchorY hold the per-step offset. In mode 1 they hold the last
     * pointer position.
     */
    private int anchorX;
    private int anchorY;
    private boolean dragging;
    /**
     * Steps left in a mode 0 move; zero means none are pending.
     */
    private int dragBudget;

    @Override
    public final void readFrom(final DataInputStream stream) throws IOException {
        this.targetId = stream.readShort();
        this.mouseMode = stream.readByte();
    }

    @Override
    protected final void applyToTarget(final SpriteActor target) {
        final MouseEvent event = EngineFacade.getInstance().getSessionData();
        if (event != null) {
            switch (this.mouseMode) {
                case 0: {
                    // Event coordinates are shifted by the camera into map space and truncated to
                    // short.
                    final short pointerX = (short) (TileMap.getCameraX() + event.getX());
                    final short pointerY = (short) (TileMap.getCameraY() + event.getY());
                    switch (event.getMouseType()) {
                        case 0: {
                            this.dragging = true;
                            // A press with steps still pending takes one step instead of
                            // retargeting. Only a press with no pending steps sets a new goal, and
                            // that press does not move the actor itself.
                            if (!this.applyDragBudget(target)) {
                                final short actorX = target.baseInfo[7];
                                final short actorY = target.baseInfo[8];
                                final int dx = pointerX - actorX;
                                final int dy = pointerY - actorY;
                                final int atan2Angle = Numbers.atan2Angle(dx, dy);
                                // Example: an actor at (10,20) and a pointer at (70,100) give dx
                                // 60 and dy 80, a distance of about 100. With speed 10 that is a
                                // budget of about 10 steps; integer division drops any remainder.
                                final int approxHypot = Numbers.approxHypot(dx, dy);
                                final short speed = target.baseInfo[15];
                                this.anchorX = Numbers.cosScaled(speed, atan2Angle);
                                this.anchorY = Numbers.sinScaled(speed, atan2Angle);
                                // A zero speed leaves no steps and avoids a division by zero, so
                                // later drags snap the actor straight to the pointer.
                                if (speed != 0) {
                                    this.dragBudget = approxHypot / speed;
                                } else {
                                    this.dragBudget = 0;
                                }
                                break;
                            }
                            break;
                        }
                        case 2: {
                            // A drag only acts after a press. It steps while budget remains, then
                            // places the actor exactly on the pointer.
                            if (this.dragging && !this.applyDragBudget(target)) {
                                target.baseInfo[7] = pointerX;
                                target.baseInfo[8] = pointerY;
                                break;
                            }
                            break;
                        }
                        case 1: {
                            // Release cancels any pending steps as well as the drag.
                            this.dragBudget = 0;
                            this.dragging = false;
                            break;
                        }
                    }
                    break;
                }
                case 1: {
                    switch (event.getMouseType()) {
                        case 0: {
                            // Mode 1 records screen coordinates without the camera offset, because
                            // only differences between events are used.
                            this.anchorX = event.getX();
                            this.anchorY = event.getY();
                            this.dragging = true;
                            break;
                        }
                        case 1: {
                            this.dragging = false;
                            break;
                        }
                        case 2: {
                            if (this.dragging) {
                                // Example: an anchor of (50,50) and a drag at (53,48) move the
                                // actor by (+3,-2). The anchor becomes (53,48), so the next drag
                                // counts only new movement.
                                final int dx = event.getX() - this.anchorX;
                                final int dy = event.getY() - this.anchorY;
                                target.baseInfo[7] += (short) dx;
                                target.baseInfo[8] += (short) dy;
                                this.anchorX = event.getX();
                                this.anchorY = event.getY();
                                break;
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Spends one step of the budget and adds the stored per-step offset to the position, each
     * offset cast to short first. Returns whether a step was taken.
     */
    private boolean applyDragBudget(final SpriteActor target) {
        boolean b = false;
        if (this.dragBudget != 0) {
            --this.dragBudget;
            target.baseInfo[7] += (short) this.anchorX;
            target.baseInfo[8] += (short) this.anchorY;
            b = true;
        }
        return b;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
