/*
 * Builds a frame sequence with a node factory at the scaled position and size. It hands the
 * sequence to the owner only when the factory returns one. The factory gets the keepAspect flag
 * given at construction along with the graphics of the current render context.
 */
package com.fennorix.scene.action;

import com.fennorix.engine.animation2.FrameSequence;
import com.fennorix.engine.animation.node.NodeFactory;

/** Creates a frame sequence for the target via the factory and binds it to the owner. */ 
final class GraphicsCreateAction extends TaskBase
{
    final Control                   owner;
    final int                       baseX;
    final int                       baseY;
    final int                       widthPercent;
    final int                       heightPercent;
    final NodeFactory factory;
    final ListEntry                  target;
    final boolean                   keepAspect;

    GraphicsCreateAction(
        Control                   owner,
        int                       baseX,
        int                       baseY,
        int                       widthPercent,
        int                       heightPercent,
        NodeFactory factory,
        ListEntry                  target,
        boolean                   keepAspect)
    {
        this.owner         = owner;
        this.baseX         = baseX;
        this.baseY         = baseY;
        this.widthPercent  = widthPercent;
        this.heightPercent = heightPercent;
        this.factory       = factory;
        this.target        = target;
        this.keepAspect    = keepAspect;
    }
    
    @Override
    public void handle(Object obj, RenderContext ua)
    {
        int   x = this.baseX;
        int   y = this.baseY;
        // Size always follows the owner's scale: heightPercent 40 with scaleY 0.5 gives 40*0.5/100
        // = 0.2.
        float w = this.widthPercent  * owner.scaleX / 100 ;
        float h = this.heightPercent * owner.scaleY / 100 ;
        
        /** scale the position when either scale factor differs from 1 */
        if (owner.scaleX != 1.0f || owner.scaleY != 1.0f)
        {
            // The cast truncates, so baseY 7 at scaleY 1.5 becomes 10.
            x = (int) (x * owner.scaleX);
            y = (int) (y * owner.scaleY);
        }
        
        // A new sequence is requested on every handle call; nothing is cached in this action.
        FrameSequence uiAction = 
            this.factory.createNode
            (ua.getGraphics(), this.target, x, y, w, h, this.keepAspect);
        // A null result means nothing is dispatched, and the call ends quietly.
        if(uiAction!=null)
        {
            owner.dispatchFrames(this.target, uiAction);
        }
    }
}
