/*
 * Checks that an actor on the context actor's layer has a previous state equal to a 2-byte value
 * read from the script stream.
 */
package com.fennorix.engine.condition;

import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

public class PropertyCondition extends Condition
{
    private short index;
    private short expectedValue;

    @Override
    public final void readFrom(DataInputStream din) throws IOException
    {
        index = din.readShort();
        expectedValue = din.readShort();
        // The trailing byte is read and discarded so that the stream moves past the whole 5-byte
        // record.
        din.readByte();
    }

    @Override
    public final boolean test(ScriptContext context)
    {
        SpriteActor actor;
        ActorManager layer;
        
        layer = ((SpriteActor) context).getLayer();
        actor = layer.getActor(index);
        // This is an exact equality test; no operator code is involved, unlike the conditions
        // built on Numbers.
        return actor.getPreviousState() == expectedValue;
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
