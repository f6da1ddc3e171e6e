/*
 * Updates one register of the target through ValueOperator.evaluateWithRandom, feeding in the
 * register's current value and writing the result back.
 */
package com.fennorix.engine.effects2;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.io.stream.DataReadable;
import com.fennorix.engine.operation.ValueOperator;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.TargetedTerminal;

public class StoreArithmeticAction extends TargetedTerminal implements DataReadable {

    private byte register;
    private byte opType;
    private int operandA;
    private int operandB;

    @Override
    public final void readFrom(final DataInputStream stream) throws IOException {
        this.targetId = stream.readShort();
        // Unlike ArithmeticAction, the register index is a single signed byte. The record is
        // therefore 12 bytes, and only indices 0 to 127 can be addressed.
        this.register = stream.readByte();
        this.opType = stream.readByte();
        this.operandA = stream.readInt();
        this.operandB = stream.readInt();
    }

    @Override
    protected final void applyToTarget(final SpriteActor target) {
        // The result overwrites the same slot it was computed from, so each application builds on
        // the previous value.
        target.extras[this.register] =
                ValueOperator.evaluateWithRandom(this.opType, target.extras[(int) this.register], this.operandA,
                        this.operandB);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
