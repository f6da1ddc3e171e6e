/*
 * Runs reveal steps while any remain, then switches the engine to scene 1.
 */
package com.fennorix.engine.shop;

import com.fennorix.engine.runtime.EngineFacade;

public class WaitAction extends TextRevealBase
{
   @Override
   public final void update()
   {
      if (!step())
         EngineFacade.getInstance().switchScene(1);
   }
}
