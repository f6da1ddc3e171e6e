/*
 * Reads a target id and two indexes from a 5-byte record and, when applied, passes them unchanged
 * to the target's state and direction setters.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.TargetedTerminal;
import com.fennorix.io.stream.DataReadable;

import java.io.DataInputStream;
import java.io.IOException;

// Sets the state and direction of the target
public class ClearSlotCommand extends TargetedTerminal implements DataReadable {
    private short valueIndex;
    private byte slotIndex;

    @Override
    public final void readFrom(DataInputStream is) throws IOException {
        // The stream order is fixed: a short target id, a short state value, then one byte for
        // direction; reordering these reads shifts every later field.
        targetId = is.readShort();
        valueIndex = is.readShort();
        slotIndex = is.readByte();
    }

    @Override
    protected final void applyToTarget(SpriteActor actor) {
        actor.setState(this.valueIndex);
        actor.setDirection(this.slotIndex, false);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
