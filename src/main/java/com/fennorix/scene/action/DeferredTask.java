package com.fennorix.scene.action;

/** 
 * Runs a progress state's callback with the owner and releases the state.
 */
final class DeferredTask implements Runnable
{
    final Control owner;
    final ProgressState  entry;

    DeferredTask(
        Control owner,
        ProgressState  entry)
    {
        this.owner = owner;
        this.entry = entry;
    }
    
    @Override
    public void run()
    {
        if (entry.callback != null)
        {
            // The state is disposed only after its callback runs, and with no callback it is left
            // unchanged.
            entry.callback.onEvent(owner, Marker.EMPTY);
            entry.dispose();
        }
    }
}
