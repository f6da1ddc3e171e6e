/*
 * Drives an actor's vertical or height motion as a byte state machine on top of screen
 * positioning. startMove puts it in state 1: each update subtracts dt from the progress and
 * offsets a tentative position by the remaining amount. When progress runs out or isBlocked
 * reports a hit, it goes through states 2 and 3. States 3, 4 and 6 then add dt back each update,
 * capped at the map's tile height, and offset in the opposite direction. A block sends it to 5 and
 * then 6, while free movement goes 6→3→4. The direction byte picks the sign (0 or 1; other values
 * leave the position unchanged). The boolean picks the axis: height (offsetY) when true, y
 * (offsetX) when false. The tentative values are written to public fields before isBlocked is
 * called.
 */
package com.fennorix.engine.scene.actor;

import com.fennorix.engine.entity.map.TileMap;

public abstract class ActorMotion extends ActorBase {
    protected byte phase = 1;
    protected byte motionState;
    private float motionProgress;
    public short offsetX;
    public short offsetY;
    public short lastX;

    public void startMove(int steps) {
        // steps becomes the amount still to travel in state 1.
        motionProgress = steps;
        motionState = 1;
    }

    public final void stopMove() {
        motionProgress = 0.0f;
        motionState = 0;
    }

    public void restartFall() {
        motionProgress = 0.0f;
        // Goes straight to state 6 with phase reset to 1.
        motionState = 6;
        phase = 1;
    }

    public final byte getMotionState() {
        return motionState;
    }

    // Advances the motion state machine by dt, moving along x or y depending on returnDefault
    public void update(TileMap paramTiledMap, float dt, byte paramByte1, byte paramByte2, boolean returnDefault) {
        boolean blocked = true;
        switch (motionState) {
            case 1:
                motionProgress -= dt;
                // Running out counts as blocked. With progress 3 and dt 5 it becomes −2, is
                // clamped to 0, and the state moves to 2.
                if (motionProgress < 0.0f) {
                    motionProgress = 0.0f;
                } else {
                    lastX = getX();
                    offsetX = getY();
                    offsetY = getHeight();
                    switch (paramByte1) {
                        case 0:
                            if (returnDefault) {
                                // The float progress is added and truncated to short, so height 40
                                // with progress 2.7 gives 42.
                                offsetY = (short)(offsetY + motionProgress);
                            } else {
                                offsetX = (short)(offsetX + motionProgress);
                            }
                            break;
                        case 1:
                            if (returnDefault) {
                                offsetY = (short)(offsetY - motionProgress);
                            } else {
                                offsetX = (short)(offsetX - motionProgress);
                            }
                            break;
                    }
                    float ff = motionProgress;
                    blocked = isBlocked(paramByte2, true, returnDefault);
                    if (blocked) {
                        motionProgress = -dt;
                    }
                }
                if (blocked) {
                    motionState = 2;
                }
                break;

            case 2:
                motionState = 3;
                break;

            case 3:
            case 4:
            case 6:
                // On the height axis, once the last computed height is 0 the update does nothing
                // and the state stays the same.
                if (!returnDefault || offsetY != 0) {
                    motionProgress += dt;
                    short unitLength = paramTiledMap.getTileHeight();
                    // Progress is capped at one tile height. Below magnitude 1 the update returns
                    // early without moving, so dt 0.4 needs three updates (0.4, 0.8, 1.2) before
                    // the first move.
                    if (motionProgress > unitLength) {
                        motionProgress = (short)unitLength;
                    } else if (Math.abs(motionProgress) < 1.0f) {
                        return;
                    }
                    lastX = getX();
                    offsetX = getY();
                    offsetY = getHeight();
                    switch (paramByte1) {
                        case 0:
                            if (returnDefault) {
                                offsetY = (short)(offsetY - motionProgress);
                            } else {
                                offsetX = (short)(offsetX - motionProgress);
                            }
                            break;
                        case 1:
                            if (returnDefault) {
                                offsetY = (short)(offsetY + motionProgress);
                            } else {
                                offsetX = (short)(offsetX + motionProgress);
                            }
                            break;
                    }
                    // phase 2 is passed to isBlocked as its second flag.
                    boolean bool = phase == 2;
                    float ff = motionProgress;
                    if (isBlocked(paramByte2, bool, returnDefault)) {
                        motionProgress = 0.0f;
                        if (motionState != 6) {
                            motionState = 5;
                        }
                    } else if (motionState == 6) {
                        motionState = 3;
                    } else if (motionState == 3) {
                        motionState = 4;
                    }
                }
                break;

            case 5:
                // State 5 lasts a single update.
                motionState = 6;
        }
    }

    public abstract boolean isBlocked(byte paramByte1, boolean paramBoolean1, boolean paramBoolean2);

    public abstract short getHeight();
}
