/*
 * Checks whether an actor's handling of the pending mouse event matches an expected boolean. The
 * event comes from the EngineFacade session data and the actor from the context actor's layer by
 * index.
 */
package com.fennorix.engine.condition;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.scene.action.MouseEvent;

import java.io.DataInputStream;
import java.io.IOException;

public class MouseStateCondition extends Condition
{
    private short index;
    private boolean expectedValue;

    @Override
    public final void readFrom(DataInputStream din) throws IOException
    {
        index = din.readShort();
        expectedValue = din.readBoolean();
    }
    
    /**
     * With no event, or with a mouse type other than 0, the result is false whatever expectedValue
     * holds.
     */
    @Override
    public final boolean test(ScriptContext context)
    {
        boolean answer = false;
        MouseEvent event;
        SpriteActor actor;
        
        event = EngineFacade.getInstance().getSessionData();
        
        if (event != null && event.getMouseType() == 0)
        {
            // The event is marked dragged before the actor sees it, and this change stays on the
            // shared event even when the test returns false.
            event.markDragged();
            actor = ((SpriteActor) context).getLayer().getActor(index);
            
            // The test holds only when the actor's result equals expectedValue, so an
            // expectedValue of false holds exactly when handleMouseEvent returns false.
            if (expectedValue == actor.handleMouseEvent(event))
                answer = true;
        }
        
        return answer;
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
