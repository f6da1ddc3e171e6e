package com.fennorix.scene.action;

/** 
 * Runs a tween's callback with the owner and releases the tween.
 */
final class DeferredCallback implements Runnable
{
    final Control       owner;
    final Tween entry;

    DeferredCallback(
        Control       owner,
        Tween entry)
    {
        this.owner = owner;
        this.entry = entry;
    }
    
    @Override
    public void run()
    {
        if (entry.callback != null)
        {
            // The tween is disposed only when a callback was set, and without one it keeps its
            // state.
            entry.callback.onEvent(owner, Marker.EMPTY);
            entry.dispose();
        }
    }
}
