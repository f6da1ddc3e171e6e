package com.fennorix.scene.action;

import com.fennorix.mathutil.Listener;

/**
 * Listener for {@link PointerEvent}s.
 * Subclasses supply their own code by overriding the <code>handle()</code> 
 * method.
 */
public abstract class PointerEventListener implements Listener
{
    /**
     * Forwards the call to the <code>handle()</code> method.
     * 
     * @param args An array of objects. The first element is
     *        the source object. The second is the {@link PointerEvent}.
     */
    @Override
    public final void onEvent(Object... args)
    {
        // args needs at least two elements and the second must be a PointerEvent or null, or an
        // index or cast exception is thrown.
        handle(args[0], (PointerEvent) args[1]);
    }
    
    /**
     * Called by <code>onEvent()</code>.
     * 
     * @param  obj  The source object of the event.
     * @param  event The {@link PointerEvent}.
     */
    public abstract void handle(Object obj, PointerEvent event);

}
