/*
 * Move-event listener for a TextWindow's name label: on direction 0, phase 1, it fills the label
 * with the speaker name and lets clicks on it advance the text.
 */
package com.fennorix.engine.shop;

import com.fennorix.engine.controls.MoveEventAdapter;
import com.fennorix.engine.controls.MoveEventArgs;

final class NameLabelListener extends MoveEventAdapter
{
   final TextWindow window;
   
   NameLabelListener(TextWindow owner)
   {
      window = owner;
   }
   @Override
   public final void onMoveEvent(MoveEventArgs event)
   {
      if (event.getDirection() == 0)
         if (event.getPhase() == 1)
         {
            window.nameLabel.setText(window.speakerName);
            window.nameLabel.addClickListener(window.tickListener);
         }
   }
}
