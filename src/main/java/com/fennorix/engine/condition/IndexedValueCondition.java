/*
 * Compares one value of an actor on the context actor's layer against a 2-byte constant. The slot
 * number decides whether the value is read from the actor's baseInfo array or obtained from its
 * getValue method.
 */
package com.fennorix.engine.condition;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.mathutil.Numbers;

import java.io.DataInputStream;
import java.io.IOException;

public class IndexedValueCondition extends Condition
{
    private short index;
    private byte slot;
    private byte operand;
    private short expected;

    /**
     * Reads a fixed 6-byte record: a 2-byte actor index, the slot, the operator code, then a
     * 2-byte expected value.
     */
    @Override
    public final void readFrom(DataInputStream din) throws IOException
    {
        index = din.readShort();
        slot = din.readByte();
        operand = din.readByte();
        expected = din.readShort();
    }
    
    @Override
    public final boolean test(ScriptContext context)
    {
        SpriteActor actor;
        
        actor = ((SpriteActor) context).getLayer().getActor(index);
        // the first 17 slots are stored directly, the rest are computed
        if (slot < 17)
            return Numbers.compare(actor.baseInfo[slot], operand, expected);
        
        // A slot of 17 or above, for example 20, goes to getValue(0, 20), while slot 5 reads
        // baseInfo[5]; slot is a signed byte, so only 17 to 127 reach this line.
        return Numbers.compare(actor.getValue(0, slot), operand, expected);
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
