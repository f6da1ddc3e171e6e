/*
 * Reads two actor indices and looks up both actors on the context actor's layer, but test returns
 * false on every call, so a script using it never passes this check.
 */
package com.fennorix.engine.condition;

import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

public class ResetCondition extends Condition
{
    private short index1;
    private short index2;
    
    /**
     * Consumes 5 bytes in stream order, and index2 comes after the skipped byte.
     */
    @Override
    public final void readFrom(DataInputStream din) throws IOException
    {
        index1 = din.readShort();
        // the byte between both indices is skipped
        din.readByte();
        index2 = din.readShort();
    }

    @Override
    public final boolean test(ScriptContext context)
    {
        ActorManager layer;
        
        layer = ((SpriteActor) context).getLayer();
        // The results of both lookups are discarded, so any effect comes only from getActor
        // itself; the cast still requires a SpriteActor context.
        layer.getActor(index1);
        layer.getActor(index2);
        
        // looks up both actors but never holds
        return false;
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
