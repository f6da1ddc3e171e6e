/*
 * Scales a stored position and percentage size by the owner's factors. It asks a control factory
 * for a frame sequence and binds it to the owner for the target entry. No aspect flag is passed.
 */
package com.fennorix.scene.action;

import com.fennorix.engine.animation2.FrameSequence;

/** Creates a frame sequence for the target via the factory and binds it to the owner. */ 
final class ScaledAction extends TaskBase
{
    final Control     owner;
    final int         baseX;
    final int         baseY;
    final int         widthPercent;
    final int         heightPercent;
    final ControlFactory factory;
    final ListEntry    target;
    
    ScaledAction(
        Control           owner,
        int               baseX,
        int               baseY,
        int               widthPercent,
        int               heightPercent,
        ControlFactory factory,
        ListEntry          target)
    {
        this.owner         = owner;
        this.baseX         = baseX;
        this.baseY         = baseY;
        this.widthPercent  = widthPercent;
        this.heightPercent = heightPercent;
        this.factory       = factory;
        this.target        = target;
    }
    
    @Override
    public void handle(Object obj, RenderContext ua)
    {
        int   x = this.baseX;
        int   y = this.baseY;
        // Size is scaled on every call: widthPercent 100 with scaleX 1.0 gives 1.0.
        float w = this.widthPercent  * owner.scaleX / 100 ;
        float h = this.heightPercent * owner.scaleY / 100 ;
        
        /** scale the position when either scale factor differs from 1 */
        if (owner.scaleX != 1.0f || owner.scaleY != 1.0f)
        {
            // The cast truncates, so baseX 9 at scaleX 0.5 becomes 4.
            x = (int) (x * owner.scaleX);
            y = (int) (y * owner.scaleY);
        }
        FrameSequence uiAction = 
        this.factory.createControl
        (ua.getGraphics(), this.target, x, y, w, h);
        // When the factory returns null, the owner is not called.
        if(uiAction!=null)
        {
            owner.dispatchFrames(this.target, uiAction);
        }
    }
}
