/*
 * Evaluates a binary expression and stores its result through ValueOperator. Each side of the
 * expression is a value, type and operand triple that resolveValue turns into an int.
 * Numbers.calculate combines the two sides using the operator byte. The result goes to
 * applyOperation together with the target type, operand and result slot. The context must be a
 * SpriteActor, whose layer is used both for resolving the operands and for looking up the target.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.operation.ValueOperator;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.mathutil.Numbers;
import java.io.DataInputStream;
import java.io.IOException;

public class ComputeAction extends Conduct {
    private short targetId;
    private byte targetType;
    private short operand;
    private byte resultSlot;
    private short leftValue;
    private byte leftType;
    private short leftOperand;
    private byte operator;
    private short rightValue;
    private byte rightType;
    private short rightOperand;

    @Override
    public final byte evaluate(ScriptContext context) {
        ActorManager layer = ((SpriteActor)context).getLayer();
        // The left side is resolved before the right. Both use the same layer, so any side effect
        // of resolving the left operand comes first.
        int leftVal = this.resolveValue(layer, this.leftValue, this.leftType, this.leftOperand);
        int rightVal = this.resolveValue(layer, this.rightValue, this.rightType, this.rightOperand);
        int expr = Numbers.calculate(leftVal, this.operator, rightVal);
        // target types 3 and 4 take no actor
        if (this.targetType != 3 && this.targetType != 4) {
            // For every other target type, the target actor is looked up by targetId in the
            // context actor's layer. The actor is passed on as returned.
            SpriteActor target = layer.getActor(this.targetId);
            ValueOperator.applyOperation(target, this.targetType, this.operand, expr, this.resultSlot);
        } else {
            ValueOperator.applyOperation((SpriteActor)null, this.targetType, this.operand, expr, this.resultSlot);
        }

        return 0;
    }

    @Override
    public final void readFrom(DataInputStream in) throws IOException {
        // The record takes 17 bytes: six shorts and five bytes. It is laid out as the target block
        // (id, type, operand, result slot), then the left triple, the operator byte and the right
        // triple.
        this.targetId = in.readShort();
        this.targetType = in.readByte();
        this.operand = in.readShort();
        this.resultSlot = in.readByte();
        this.leftValue = in.readShort();
        this.leftType = in.readByte();
        this.leftOperand = in.readShort();
        this.operator = in.readByte();
        this.rightValue = in.readShort();
        this.rightType = in.readByte();
        this.rightOperand = in.readShort();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
