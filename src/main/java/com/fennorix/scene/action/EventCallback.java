package com.fennorix.scene.action;

import com.fennorix.mathutil.Listener;

/**
 * Listener for {@link Marker} events.
 * Subclasses supply their own code by overriding the <code>handle()</code> 
 * method.
 */
public abstract class EventCallback implements Listener
{
    /**
     * Forwards the call to the <code>handle()</code> method.
     * 
     * @param args an array of objects. The first element is
     *        the source object. The second is the {@link Marker}.
     */
    @Override
    public final void onEvent(Object... args)
    {
        // args must hold at least two elements and the second must be a Marker or null, or an
        // index or cast exception is thrown.
        handle(args[0], (Marker) args[1]);
    }
    
    /**
     * Called by <code>onEvent()</code>.
     * 
     * @param  obj   The source object of the event.
     * @param  event The {@link Marker}.
     */
    public abstract void handle(Object obj, Marker event);
}
