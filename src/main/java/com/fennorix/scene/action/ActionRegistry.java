package com.fennorix.scene.action;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.engine.animation2.FrameSequence;
import com.fennorix.mathutil.Listener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Listener for {@link FrameEntry} events that also keeps a list of 
 * registered frame entries. Subclasses supply their own code by 
 * overriding the <code>handle()</code> method.
 */
public abstract class ActionRegistry implements Listener, Refreshable
{
    /**
     * Raw list of FrameEntry objects. It becomes null after dispose, so register must not be
     * called then.
     */
    public List entries = new ArrayList(1);

    /**
     * Forwards the call to the <i>handle()</i> method.
     *
     * @param args An array of objects. The first element is
     *        the source object. The second is the {@link FrameEntry}.
     */
    @Override
    public final void onEvent(Object... args)
    {
        // args needs at least two elements, and the second must be a FrameEntry or null, or an
        // index or cast exception is thrown.
        handle(args[0], (FrameEntry) args[1]);
    }

    /**
     * Called by <i>onEvent()</i>.
     *
     * @param  obj   The source object of the event.
     * @param  event The {@link FrameEntry}.
     */
    public abstract void handle(Object obj, FrameEntry event);

    /** 
     * Adds an entry for the action and flag unless a matching one exists. 
     * 
     * @param action The frame sequence to check.
     * @param flag The frame flag.
     */
    public final void register(FrameSequence action, short flag)
    {
        // Linear scan, so each call costs time in proportion to the number of entries.
        Iterator i = this.entries.iterator();
        while (i.hasNext())
        {
            FrameEntry fc = (FrameEntry) i.next();
            if (fc.matches(action, flag))
            {
                // entry already exists
                return;
            }
        }
        
        // entry not found, create 
        FrameEntry fc2 = new FrameEntry();
        fc2.setFrameFlag(flag);
        fc2.setFrameFlagCheckedAction(action);
        this.entries.add(fc2);
    }
    
    /** 
     * Clears and drops the entry list. 
     */
    @Override
    public final void dispose()
    {
        // The null check makes a second dispose a no-op.
        if (this.entries != null)
        {
            this.entries.clear();
            this.entries = null;
        }
    }
    
}
