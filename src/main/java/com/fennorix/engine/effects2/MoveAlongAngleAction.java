/*
 * Moves the target one speed's length along an angle taken from EngineFacade. The move is done as
 * two axis moves, each through setStepAmount and moveByStep.
 */
package com.fennorix.engine.effects2;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.io.stream.DataReadable;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.TargetedTerminal;

public class MoveAlongAngleAction extends TargetedTerminal implements DataReadable {

    @Override
    public final void readFrom(final DataInputStream stream) throws IOException {
        this.targetId = stream.readShort();
    }

    @Override
    protected final void applyToTarget(final SpriteActor target) {
        final double angleRadians = EngineFacade.getInstance().getAngleRadians();
        // An angle of exactly -1.0 means no move is applied.
        if (angleRadians != -1.0) {
            final short speed = target.baseInfo[15];
            // Components truncate toward zero. For example, speed 10 at 45 degrees gives 7.07 on
            // each axis, cut to 7.
            final int stepX = (int) (speed * Math.cos(angleRadians));
            final int stepY = (int) (speed * Math.sin(angleRadians));
            target.setStepAmount((short) Math.abs(stepX));
            // baseInfo[16] gets 3 for a positive x and 2 otherwise, then 1 for a positive y and 0
            // otherwise. The step amount is always the absolute value, and the y code is the one
            // left in baseInfo[16] afterwards.
            target.baseInfo[16] = (stepX > 0) ? (short) 3 : 2;
            target.moveByStep();
            target.setStepAmount((short) Math.abs(stepY));
            target.baseInfo[16] = (stepY > 0) ? (short) 1 : 0;
            target.moveByStep();
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
