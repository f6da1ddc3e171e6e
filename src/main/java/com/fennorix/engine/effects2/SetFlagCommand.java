/*
 * Reads a target id, a bit number and a boolean, then sets or clears that one-bit mask on the
 * target.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.TargetedTerminal;
import com.fennorix.io.stream.DataReadable;

import java.io.DataInputStream;
import java.io.IOException;

// Sets or clears a specific flag bit on the target actor
public class SetFlagCommand extends TargetedTerminal implements DataReadable {
    private byte flagBit;
    private boolean setFlag;

    @Override
    public final void readFrom(DataInputStream is) throws IOException {
        targetId = is.readShort();
        flagBit = is.readByte();
        setFlag = is.readBoolean();
    }

    @Override
    protected final void applyToTarget(SpriteActor actor) {
        // Example: flagBit 5 gives mask 32. Java masks an int shift count to five bits, so 37 also
        // gives 32.
        if (setFlag) actor.setFlag(1 << flagBit);
        else actor.clearFlag(1 << flagBit);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
