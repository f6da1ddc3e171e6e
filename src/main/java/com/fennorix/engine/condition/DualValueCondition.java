/*
 * Evaluates a two-step expression over actor values. A first value is resolved through the
 * inherited resolveValue, combined by Numbers.calculate with a second operand, and the combined
 * result is compared by Numbers.compare with a third operand. The second and third operands are
 * each either resolved the same way or taken as an int constant, chosen by a flag stored in the
 * stream. readFrom fills only the fields of the chosen branch, and test reads only those fields.
 */
package com.fennorix.engine.condition;

import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.mathutil.Numbers;

import java.io.DataInputStream;
import java.io.IOException;

public class DualValueCondition extends Condition
{
    private short index1;
    private short dynamicIndex1;
    private short value1;
    private short dynamicValue1;
    private short dynamicValue2;
    private short dynamicIndex2;
    private byte op1;
    private byte dynamicOp2;
    private byte op2;
    private byte dynamicOp1;
    private byte op3;
    private boolean useDynamic1;
    private boolean useDynamic2;
    private int constant1;
    private int constant2;

    /**
     * The record length depends on the two flags: each dynamic branch takes 5 bytes (short, byte,
     * short) and each constant branch takes 4, so two constants give 17 bytes and two dynamic
     * operands give 19. Fields are read in stream order, not declaration order.
     */
    @Override
    public final void readFrom(DataInputStream din) throws IOException
    {
        index1 = din.readShort();
        op1 = din.readByte();
        value1 = din.readShort();
        op2 = din.readByte();
        useDynamic1 = din.readBoolean();
        
        if (useDynamic1)
        {
            dynamicIndex1 = din.readShort();
            dynamicOp1 = din.readByte();
            dynamicValue1 = din.readShort();
        }
        else
            constant1 = din.readInt();
        
        op3 = din.readByte();
        useDynamic2 = din.readBoolean();
        
        if (useDynamic2)
        {
            dynamicIndex2 = din.readShort();
            dynamicOp2 = din.readByte();
            dynamicValue2 = din.readShort();
        }
        else
            constant2 = din.readInt();
    }

    /**
     * Only the branch selected by each flag is resolved or read, so the unused fields keep their
     * defaults without harm; the context must be a SpriteActor.
     */
    @Override
    public final boolean test(ScriptContext context)
    {
        int result1;
        int result2;
        int result3;
        ActorManager layer;
        
        layer = ((SpriteActor) context).getLayer();
        result1 = resolveValue(layer, index1, op1, value1);
        
        if (useDynamic1)
            result2 = resolveValue(layer, dynamicIndex1, dynamicOp1, dynamicValue1);
        else
            result2 = constant1;
        
        if (useDynamic2)
            result3 = resolveValue(layer, dynamicIndex2, dynamicOp2, dynamicValue2);
        else
            result3 = constant2;
        
        // The order is fixed: result1 and result2 are combined first by op2, so op3 always
        // compares the combined value, never result1 alone, against result3.
        return Numbers.compare(Numbers.calculate(result1, op2, result2), op3, result3);
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
