/*
 * Paint task that advances owner.animStep on each call and moves the owner by the matching path
 * point, scaled by the owner's scale. Once the step passes the last point, it removes the owner's
 * frame animation task and queues DrawCompleteTask on the main loop.
 */
package com.fennorix.scene.action;

import com.fennorix.engine.controls.UiManager;
import com.fennorix.engine.zwa.scenepath.PathPoints;

/** Moves the owner along the path points, one point per run. */ 
final class FrameStepAction extends TaskBase
{
    final Control           owner;
    final PathPoints frames;
    final EventCallback callback;
    
    FrameStepAction(
        Control           owner,
        PathPoints frames,
        EventCallback callback)
    {
        this.owner     = owner;
        this.frames   = frames;
        this.callback = callback;
    }
    
    @Override
    public void handle(Object obj, RenderContext ua)
    {
        short[] xPts = this.frames.getXCoords();
        short[] yPts = this.frames.getYCoords();
        
        // Incremented before indexing, so a path of length n ends on the call that raises animStep
        // to n.
        owner.animStep++;
        if (owner.animStep >= xPts.length)
        {
            // frame-by-frame stepping action completed
            owner.removePaintTask(owner.frameAnimTask);
            Control.clearFrameAnimTask(owner);
            
            UiManager.getInstance().runOnMainloop
            (new DrawCompleteTask(this));
        }
        else
        {
            float w = owner.getLeft( );
            // The point is added to the current left, so each move is relative to where the
            // previous step put the owner.
            int   x = (int) (w + xPts[owner.animStep] * owner.scaleX);
            float h = owner.getTop();
            int   y = (int) (h + yPts[owner.animStep] * owner.scaleY);
            
            owner.applyLeft(x);
            owner.applyTop (y);
        }
    }
}
