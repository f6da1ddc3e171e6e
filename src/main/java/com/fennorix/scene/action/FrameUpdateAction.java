/*
 * Paint task that passes its owner and the render context to Control.paintShapes on each call.
 */
package com.fennorix.scene.action;

final class FrameUpdateAction extends TaskBase
{
    final Control owner;

    FrameUpdateAction(Control owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void handle(Object obj, RenderContext ua)
    {
        Control.paintShapes(owner, ua);
    }
}
