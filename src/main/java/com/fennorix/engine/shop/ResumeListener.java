/*
 * Plain-event listener added by DialogEventSource; whenever it fires it asks the engine facade to
 * switch to scene 1, ignoring the sender and event arguments.
 */
package com.fennorix.engine.shop;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.scene.action.PlainEvent;
import com.fennorix.scene.action.PlainEventListener;

final class ResumeListener extends PlainEventListener
{
   final DialogEventSource source;

   ResumeListener(DialogEventSource owner)
   {
      source = owner;
   }
   @Override
   public final void handle(Object sender, PlainEvent event)
   {
      EngineFacade.getInstance().switchScene(1);
   }
}
