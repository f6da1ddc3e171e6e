package com.fennorix.scene.action;

/** 
 * Runs after a {@link CountedRemoval} has reached its step.
 */
final class DrawRefreshTask implements Runnable
{
    final CountedRemoval owner;

    DrawRefreshTask(
    	CountedRemoval owner)
    {
        this.owner    = owner;
    }
    
    @Override
    public void run()
    {
        // fireClosed always runs, and the timer is stopped only when a callback was given.
        owner.owner.fireClosed(Marker.EMPTY);
        if (owner.callback != null)
        {
        	owner.owner.stopTimer(owner.callback);
        }
    }
}
