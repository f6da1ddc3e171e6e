package com.fennorix.scene.action;

/** 
 * Runs after a {@link FrameStepAction} has reached the last path point.
 */
final class DrawCompleteTask implements Runnable
{
    final FrameStepAction owner;

    DrawCompleteTask(
    	FrameStepAction owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void run()
    {
    	// fireClick runs in every case, and only the unsubscribe depends on a callback being
    	// present.
    	owner.owner.fireClick(Marker.EMPTY);
        if (owner.callback != null)
        {
        	owner.owner.getRegistry().unsubscribe(Control.pathKey, owner.callback);
        }
    }
}
