package com.fennorix.scene.action;

import com.fennorix.mathutil.Listener;

/**
 * Listener for {@link MouseEvent}s.
 * Subclasses supply their own code by overriding the <code>handle()</code> 
 * method.
 */
public abstract class MouseHandler implements Listener
{
    /**
     * Forwards the call to the <code>handle()</code> method.
     * 
     * @param args An array of objects. The first element is
     *        the source object. The second is the {@link MouseEvent}.
     */
    @Override
    public final void onEvent(Object... args)
    {
        // Fewer than two args throws an index exception, and a second element that is neither a
        // MouseEvent nor null throws a cast exception.
        handle(args[0], (MouseEvent) args[1]);
    }
    
    /**
     * Called by <code>onEvent()</code>.
     * 
     * @param  obj   The source object of the event.
     * @param  event The {@link MouseEvent}.
     */
    public abstract void handle(Object obj, MouseEvent event);

}
