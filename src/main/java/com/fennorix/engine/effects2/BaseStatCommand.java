/*
 * Reads a target id, a slot, an operator and two operands from the stream. When applied, it
 * combines the target's current value in that slot with both operands through ValueOperator and
 * writes the result back as base info.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.TargetedTerminal;
import com.fennorix.engine.operation.ValueOperator;
import com.fennorix.io.stream.DataReadable;

import java.io.DataInputStream;
import java.io.IOException;

// Sets a base-info slot on the target from its current value and two operands
public class BaseStatCommand extends TargetedTerminal implements DataReadable {
    private byte slot;
    private byte operator;
    private short param;
    private short value;

    @Override
    public final void readFrom(DataInputStream is) throws IOException {
        targetId = is.readShort();
        slot = is.readByte();
        operator = is.readByte();
        param = is.readShort();
        value = is.readShort();
    }

    @Override
    protected final void applyToTarget(SpriteActor actor) {
        // The short cast keeps only the low 16 bits, so a result of 40000 is stored as -25536.
        int current = actor.getValue(0, this.slot);
        actor.setBaseInfo(this.slot, (short) ValueOperator.evaluateWithRandom(this.operator, current, param, value));
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
