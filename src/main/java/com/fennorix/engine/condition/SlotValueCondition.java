/*
 * Compares one entry of another actor's extras array against a 4-byte constant by operator code,
 * finding the actor on the context actor's layer by index.
 */
package com.fennorix.engine.condition;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.mathutil.Numbers;

import java.io.DataInputStream;
import java.io.IOException;

public class SlotValueCondition extends Condition
{
    private short index;
    private short slot;
    private byte operand;
    private int expected;

    /**
     * Reads a fixed 9-byte record: a 2-byte actor index, a 2-byte slot, the operator code, then a
     * 4-byte constant; the 2-byte slot allows indices above 127.
     */
    @Override
    public final void readFrom(DataInputStream din) throws IOException
    {
        index = din.readShort();
        slot = din.readShort();
        operand = din.readByte();
        expected = din.readInt();
    }
    
    @Override
    public final boolean test(ScriptContext context)
    {
        return Numbers.compare(((SpriteActor) context).getLayer().getActor(index).extras[slot], operand, expected);
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
