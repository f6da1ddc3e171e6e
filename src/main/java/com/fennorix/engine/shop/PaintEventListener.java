/*
 * Paint task added by WindowShowListener; on each render call it paints the owning TextWindow's
 * message onto the context's graphics, skipping it while the window is finished.
 */
package com.fennorix.engine.shop;

import com.fennorix.scene.action.RenderContext;
import com.fennorix.scene.action.TaskBase;

final class PaintEventListener extends TaskBase
{
   final WindowShowListener parent;
   
   PaintEventListener(WindowShowListener listener)
   {
      parent = listener;
   }
   @Override
   public final void handle(Object sender, RenderContext context)
   {
      if (!parent.window.finished)
         parent.window.paintMessage(context.getGraphics());
   }
}
