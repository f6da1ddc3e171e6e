/*
 * Updates a global system variable rather than an actor. readFrom takes an 11-byte record of a
 * slot, an operation and two int operands. execute replaces the variable's value with the
 * operator's result computed from its current value.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.gamedata.DataRecord;
import com.fennorix.engine.gamedata.SystemVariable;
import com.fennorix.engine.ai.AiTerminal;
import com.fennorix.engine.operation.ValueOperator;
import com.fennorix.io.stream.DataReadable;

import java.io.DataInputStream;
import java.io.IOException;

// Applies an operator with two operands to a system variable slot
public class StatModifierCommand extends AiTerminal implements DataReadable {
    private short slot2;
    private byte operation;
    private int amount;
    private int bound;

    @Override
    public final void readFrom(DataInputStream is) throws IOException {
        slot2 = is.readShort();
        operation = is.readByte();
        amount = is.readInt();
        bound = is.readInt();
    }

    @Override
    public final void reset(SpriteActor node) {
        super.reset(node);
    }

    @Override
    public final int execute(SpriteActor actor) {
        // gameData is inherited. When it has no variable array the call does nothing, and the
        // actor argument is never used.
        DataRecord[] vars = gameData.getSystemVariables();
        if (vars != null) {
            SystemVariable v = (SystemVariable) vars[this.slot2];
            v.setValue(ValueOperator.evaluateWithRandom(operation, v.getValue(), amount, bound));
        }
        // The return value is 0 on every path.
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
