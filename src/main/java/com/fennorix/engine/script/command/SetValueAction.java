/*
 * Rewrites one entry of an actor's extras array. The actor is found by id in the context actor's
 * layer. The entry at slot is passed with op and two int operands to
 * ValueOperator.evaluateWithRandom, and the result is stored back into the same entry.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.operation.ValueOperator;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class SetValueAction extends Conduct {
    private short targetId;
    private byte slot;
    private byte op;
    private int operandA;
    private int operandB;

    @Override
    public final byte evaluate(ScriptContext context) {
        ActorManager layer = ((SpriteActor)context).getLayer();
        SpriteActor target = layer.getActor(this.targetId);
        // slot is a signed byte used directly as the index.
        int originalValue = target.extras[this.slot];
        int newValue = ValueOperator.evaluateWithRandom(this.op, originalValue, this.operandA, this.operandB);
        target.extras[this.slot] = newValue;
        return 0;
    }

    @Override
    public final void readFrom(DataInputStream in) throws IOException {
        // The record takes 12 bytes: a short id, two bytes and two ints.
        this.targetId = in.readShort();
        this.slot = in.readByte();
        this.op = in.readByte();
        this.operandA = in.readInt();
        this.operandB = in.readInt();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
