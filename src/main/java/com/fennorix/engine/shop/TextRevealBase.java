/*
 * Screen that keeps animating the stage until the tracked sprites have reported ready. initItems
 * attaches a CountdownListener to each trigger whose actor has flag 8 and counts them, and each
 * onReady lowers that count. step runs one animation pass per call while the count is above zero
 * and the stage is not disposed, and returns whether it ran, which subclasses use to decide what
 * happens next.
 */
package com.fennorix.engine.shop;

import com.fennorix.engine.animation.node.ObjectArrayList;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.animation.node.StaticNode;
import com.fennorix.engine.script2.ReadyCallback;
import com.fennorix.engine.script2.Trigger;

public abstract class TextRevealBase extends GameScreen
{
   int remaining;
   private ReadyCallback countListener = new CountdownListener(this);

   public final void initItems(Trigger[] sprites)
   {
      remaining = sprites.length;
      for (Trigger l : sprites)
      {
         SpriteActor actor = stage.getActor(l.priority);
         // Actors without flag 8 never report, so they are subtracted at once; e.g. three triggers
         // with one unflagged actor leave remaining at 2.
         if (actor.checkFlag(8))
            l.attach(actor, countListener);
         else
            remaining--;
      }
   }

   public final boolean step()
   {
      boolean active = false;
      if (remaining > 0)
         if (!stage.isDisposed())
         {
            stage.rebuildDrawList();
            int num = stage.getDrawCount();
            ObjectArrayList drawList = stage.getDrawList();
            for (int i = 0; i < num; i++)
            {
               SpriteActor actor = (SpriteActor) drawList.get(i);
               if (!(actor instanceof StaticNode))
               if (actor.checkFlag(16))
                  if (actor.checkFlag(8192) ||
                        !actor.checkFlag(32))
                     actor.updateMovement();

               // Listeners are notified for every drawn actor, static ones included.
               actor.notifyListener();
            }

            stage.attachToItems();
            stage.updateFocus();
            stage.collectVisible();

            active = true;
         }

      return active;
   }

   @Override
   public final void dispose()
   {
      super.dispose();
      countListener = null;
   }
}
