/*
 * Moves an actor toward a target point, one step per apply call, as a Trigger read from a stream.
 * attach runs first: it resets the counters, saves the actor's pending state and baseInfo[15], and
 * derives the target from the read offsets. apply then counts down an optional wait, picks a
 * direction, steps, and clamps any overshoot. The move finishes when the actor reaches the target
 * or four steps have failed. At that point the saved values are restored and the inherited
 * callback may fire. Because targetX and targetY are set only in attach, attach must run before
 * apply.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.operation.ValueOperator;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.script2.ReadyCallback;
import com.fennorix.engine.script2.Trigger;
import com.fennorix.io.stream.DataReadable;
import java.io.DataInputStream;
import java.io.IOException;

public final class MoveTowardAction extends Trigger implements DataReadable {
    final BatchCommand owner;
    private short targetX;
    private short startY;
    private short targetY;
    private short startX;
    private byte nextState;
    private short finishState;
    /**
     * Counts failed moveByStep calls. It is reset only in attach.
     */
    private short stuckCount;
    private byte speedMode;
    private short delay;
    private short speed;
    /**
     * Ticks left before movement starts, seeded from flagsBase in attach.
     */
    private short waitTicks;
    private short flagsBase;
    private short options;
    /**
     * Holds baseInfo[15] as it was at attach. It is written back when the move finishes.
     */
    private short savedState;
    private short savedCount;

    public MoveTowardAction(BatchCommand owner) {
        this.owner = owner;
    }

    @Override
    public final void apply(SpriteActor actor) {
        // in scene types 0 and 1 the actor only turns to directions 2 and 3
        boolean action = false;
        // Cases 0 and 1 fall through into default, so every z-order runs the same body. Only the
        // action flag differs.
        switch (EngineFacade.getInstance().getSceneAddin().getZOrder()) {
            case 0:
            case 1:
                action = true;
            default:
                // While ticks remain, each call just decrements them. On the call that reaches
                // zero, flag 16 is set and the start state and direction are applied, and no step
                // is taken. With flagsBase 3, the third call starts the state and the fourth call
                // moves.
                if (this.waitTicks > 0) {
                    --this.waitTicks;
                    if (this.waitTicks == 0) {
                        if (!actor.checkFlag(16)) {
                            actor.setFlag(16);
                        }

                        actor.setState(this.delay);
                        actor.setDirection(this.speedMode, true);
                    }
                } else {
                    byte dir;
                    // With option 8, pathing is delegated to moveTowards. A true result returns
                    // before the finish check. A false result skips the direction logic and goes
                    // straight to the finish check.
                    if (ValueOperator.hasFlag(this.options, 8)) {
                        if (actor.moveTowards(this.targetX, this.targetY)) {
                            return;
                        }
                    } else {
                        // baseInfo[14] is kept as the direction when the actor already sits on the
                        // target along both compared axes.
                        byte previousDir = (byte)actor.baseInfo[14];
                        // Option 1 settles the vertical axis first, using baseInfo[8] against
                        // targetY. Otherwise the horizontal axis is settled first. From (10,20)
                        // toward (15,5), option 1 picks direction 0, and without it direction 3 is
                        // picked.
                        if (ValueOperator.hasFlag(this.options, 1)) {
                            if (actor.baseInfo[8] < this.targetY) {
                                dir = 1;
                            } else if (actor.baseInfo[8] <= this.targetY) {
                                if (actor.baseInfo[7] < this.targetX) {
                                    dir = 3;
                                } else if (actor.baseInfo[7] > this.targetX) {
                                    dir = 2;
                                } else {
                                    dir = previousDir;
                                }
                            } else {
                                dir = 0;
                            }
                        } else if (actor.baseInfo[7] < this.targetX) {
                            dir = 3;
                        } else if (actor.baseInfo[7] > this.targetX) {
                            dir = 2;
                        } else if (actor.baseInfo[8] < this.targetY) {
                            dir = 1;
                        } else if (actor.baseInfo[8] <= this.targetY) {
                            dir = previousDir;
                        } else {
                            dir = 0;
                        }

                        // The direction is reapplied only when it differs from baseInfo[14].
                        if (dir != actor.baseInfo[14] && (!action || dir != 0 && dir != 1)) {
                            actor.setDirection(dir, true);
                        }

                        // baseInfo[16] records the movement direction even when the facing was not
                        // changed. The clamp below switches on it.
                        if (dir != actor.baseInfo[16]) {
                            actor.baseInfo[16] = (short)dir;
                        }

                        // Failures add up across calls and are never reset here. Any four failed
                        // steps end the move, whether they come in a row or not.
                        if (!actor.moveByStep()) {
                            ++this.stuckCount;
                        }

                        // clamp to the target when the step overshot it
                        switch (actor.baseInfo[16]) {
                            case 0:
                                if (actor.currentY < this.targetY) {
                                    actor.setPosition(actor.baseInfo[7], this.targetY);
                                }
                                break;
                            case 1:
                                if (actor.currentY > this.targetY) {
                                    actor.setPosition(actor.baseInfo[7], this.targetY);
                                }
                                break;
                            case 2:
                                if (actor.currentX < this.targetX) {
                                    actor.setPosition(this.targetX, actor.baseInfo[8]);
                                }
                                break;
                            case 3:
                                // For example, moving in direction 3 toward targetX 15 with
                                // currentX 18, the actor is set to x 15 and keeps y baseInfo[8].
                                if (actor.currentX > this.targetX) {
                                    actor.setPosition(this.targetX, actor.baseInfo[8]);
                                }
                        }
                    }

                    // On finishing, the state finishState, the pending state and baseInfo[15]
                    // saved in attach, and the direction nextState are applied in that order.
                    if (this.stuckCount >= 4 || actor.baseInfo[7] == this.targetX && actor.baseInfo[8] == this.targetY) {
                        actor.setState(this.finishState);
                        actor.setPendingState(this.savedCount);
                        actor.baseInfo[15] = this.savedState;
                        actor.setDirection(this.nextState, true);
                        // Flag 8192 is cleared before onReady is called. Later apply calls that
                        // reach this point therefore do not call onReady again.
                        if (actor.checkFlag(8192)) {
                            actor.clearFlag(8192);
                            if (this.callback != null) {
                                this.callback.onReady();
                            }
                        }
                    }
                }

        }
    }

    @Override
    public final void readFrom(DataInputStream in) throws IOException {
        // The record takes 18 bytes, with priority first. No target coordinates are stored in the
        // stream.
        this.priority = in.readShort();
        this.startY = in.readShort();
        this.startX = in.readShort();
        this.speedMode = in.readByte();
        this.nextState = in.readByte();
        this.delay = in.readShort();
        this.finishState = in.readShort();
        this.speed = in.readShort();
        this.flagsBase = in.readShort();
        this.options = in.readShort();
    }

    @Override
    public final void attach(SpriteActor actor, ReadyCallback callbacks) {
        super.attach(actor, callbacks);
        this.stuckCount = 0;
        // A positive flagsBase delays movement through the countdown in apply. Zero or negative
        // starts it at once.
        this.waitTicks = this.flagsBase;
        this.savedCount = actor.getPendingState();
        this.savedState = actor.baseInfo[15];
        // speed replaces baseInfo[15] for the duration of the move.
        actor.setBaseInfo(15, this.speed);
        if (this.waitTicks <= 0) {
            actor.setState(this.delay);
            actor.setDirection(this.speedMode, true);
        } else if (ValueOperator.hasFlag(this.options, 2)) {
            actor.setFlag(16);
        } else {
            actor.clearFlag(16);
        }

        // flag 4 makes the target relative to the current position
        if (ValueOperator.hasFlag(this.options, 4)) {
            // With baseInfo[7] at 40 and startY at 8, targetX is 48. The short cast wraps any sum
            // above 32767.
            this.targetX = (short)(actor.baseInfo[7] + this.startY);
            this.targetY = (short)(actor.baseInfo[8] + this.startX);
        } else {
            this.targetX = this.startY;
            this.targetY = this.startX;
        }

    }
}
