/*
 * Checks whether one bit of another actor's flags matches an expected boolean, finding the actor
 * on the context actor's layer by the index read from the script stream.
 */
package com.fennorix.engine.condition;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

public class BitFlagCondition extends Condition
{
    private short index;
    private byte bit;
    private boolean expected;
    
    @Override
    public final void readFrom(DataInputStream din) throws IOException
    {
        index = din.readShort();
        bit = din.readByte();
        expected = din.readBoolean();
    }

    /**
     * The bit number becomes a mask by shifting 1, so bit 0 gives 1 and bit 3 gives 8; the context
     * must be a SpriteActor, or the cast throws.
     */
    @Override
    public final boolean test(ScriptContext context)
    {
        return ((SpriteActor) context).getLayer().getActor(index).checkFlag(1 << bit) == expected;
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
