/*
 * Reads a 13-byte record naming a property, an operator and two int operands, then replaces that
 * property with the operator's result computed from its current value.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.TargetedTerminal;
import com.fennorix.engine.operation.ValueOperator;
import com.fennorix.io.stream.DataReadable;

import java.io.DataInputStream;
import java.io.IOException;

// Sets a property through an operator, optionally passing the actor's flag 64
public class SetPropertyCommand extends TargetedTerminal implements DataReadable {
    private byte propIndex;
    private byte operator;
    private int baseValue;
    private int value;
    private boolean useFlag;

    @Override
    public final void readFrom(DataInputStream is) throws IOException {
        targetId = is.readShort();
        propIndex = is.readByte();
        operator = is.readByte();
        baseValue = is.readInt();
        value = is.readInt();
        useFlag = is.readBoolean();
    }

    @Override
    protected final void applyToTarget(SpriteActor actor) {
        // The third argument is false whenever useFlag is off, so checkFlag(64) is consulted only
        // when the record asks for it; the current property value is read before setProperty runs.
        actor.setProperty(propIndex,
            ValueOperator.evaluateWithRandom(operator, actor.properties[propIndex], baseValue, value),
            useFlag ? actor.checkFlag(64) : false
        );
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
