package com.fennorix.scene.action;

import com.fennorix.mathutil.Listener;

/**
 * Listener for {@link PlainEvent}s.
 * Subclasses supply their own code by overriding the <code>handle()</code> 
 * method.
 */
public abstract class PlainEventListener implements Listener
{
    /**  
     * Forwards the call to the <code>handle()</code> method.
     * 
     * @param args An array of objects. The first element is
     *        the source object. The second is the {@link PlainEvent}.
     */
    @Override
    public final void onEvent(Object... args)
    {
        // args needs at least two elements and the second must be a PlainEvent or null, or an
        // index or cast exception is thrown.
        this.handle(args[0], (PlainEvent) args[1]);
    }
    
    /**
     * Called by <code>onEvent()</code>.
     * 
     * @param obj   The source object of the event.
     * @param event The {@link PlainEvent}.
     */
    public abstract void handle(Object obj, PlainEvent event);

}
