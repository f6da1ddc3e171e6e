/*
 * Compares two resolved actor values. Each value is produced by the inherited resolveValue from
 * the context actor's layer, an index, an operator code and a value, and Numbers.compare then
 * compares the two results using a separate operator code.
 */
package com.fennorix.engine.condition;

import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.mathutil.Numbers;

import java.io.DataInputStream;
import java.io.IOException;

public class TripleValueCondition extends Condition
{
    private short value1;
    private short index1;
    private short index2;
    private short value2;
    private byte operand1;
    private byte operand2;
    private byte compareOp;
    
    /**
     * Reads a fixed 11-byte record in stream order: the first index, operator and value, then the
     * comparison operator, then the second index, operator and value. The field declarations
     * follow a different order.
     */
    @Override
    public final void readFrom(DataInputStream din) throws IOException
    {
        index1 = din.readShort();
        operand1 = din.readByte();
        value1 = din.readShort();
        compareOp = din.readByte();
        index2 = din.readShort();
        operand2 = din.readByte();
        value2 = din.readShort();
    }
    
    @Override
    public final boolean test(ScriptContext context)
    {
        int result1;
        int result2;
        ActorManager layer;
        
        layer = ((SpriteActor) context).getLayer();
        result1 = resolveValue(layer, index1, operand1, value1);
        result2 = resolveValue(layer, index2, operand2, value2);
        
        // result1 is the left operand and result2 the right, matching the order of their triples
        // in the stream.
        return Numbers.compare(result1, compareOp, result2);
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
