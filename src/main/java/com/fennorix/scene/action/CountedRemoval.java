/*
 * Paint task that increments counter.step on every handle call. On the call where step equals
 * index, it removes the counter's paint task from the owner, disposes the counter, removes the
 * callback from blinkTimers and queues a DrawRefreshTask on the main loop.
 */
package com.fennorix.scene.action;

import com.fennorix.engine.controls.UiManager;

/** 
 * Task that counts its runs; at the given step it removes its paint task 
 * and schedules the completion handler.
 */ 
final class CountedRemoval extends TaskBase
{
    final Control            owner;
    final TaskState          counter;
    final int                index;
    final EventCallback callback;

    CountedRemoval(
         Control            owner,
         TaskState          counter,
         int                index,
         EventCallback callback)
    {
        this.owner    = owner;
        this.counter  = counter;
        this.index    = index;
        this.callback = callback;
    }
    
    @Override
    public void handle(Object obj, RenderContext ua)
    {
        if(counter.step == index)
        {
            owner.removePaintTask(counter.task);
            counter.dispose();
            owner.blinkTimers.remove(this.callback);
            
            UiManager.getInstance().runOnMainloop
            (new DrawRefreshTask(this));    
        }
        // Bumped after the check, so with index 0 the removal runs on the first call.
        counter.step++;
    }
}
