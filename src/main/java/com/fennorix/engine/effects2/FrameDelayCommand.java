/*
 * Reads a target id, a frame index and a delay as three shorts, and passes the last two unchanged
 * to the target's addFrameDelay.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.TargetedTerminal;
import com.fennorix.io.stream.DataReadable;

import java.io.DataInputStream;
import java.io.IOException;

// Adds a frame delay on the target
public class FrameDelayCommand extends TargetedTerminal implements DataReadable {
    private short frameIndex;
    private short delay;

    @Override
    public final void readFrom(DataInputStream is) throws IOException {
        targetId = is.readShort();
        // The record is six bytes, and swapping these two reads would swap the frame index and the
        // delay.
        frameIndex = is.readShort();
        delay = is.readShort();
    }

    @Override
    protected final void applyToTarget(SpriteActor actor) {
        actor.addFrameDelay(frameIndex, delay);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
