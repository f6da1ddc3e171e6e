/*
 * Move-event listener on a TextWindow's text box; on direction 0, phase 1, it adds a
 * PaintEventListener paint task, so the message starts being drawn, and each such event adds
 * another.
 */
package com.fennorix.engine.shop;

import com.fennorix.engine.controls.MoveEventAdapter;
import com.fennorix.engine.controls.MoveEventArgs;

final class WindowShowListener extends MoveEventAdapter
{
   final TextWindow window;
   
   WindowShowListener(TextWindow owner)
   {
      window = owner;
   }
   @Override
   public final void onMoveEvent(MoveEventArgs event)
   {
      if (event.getDirection() == 0)
         if (event.getPhase() == 1)
            window.textBox.addPaintTask(new PaintEventListener(this));
   }
}
