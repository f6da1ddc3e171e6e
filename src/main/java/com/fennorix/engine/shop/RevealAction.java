/*
 * Runs reveal steps while any remain, then the ordinary screen update.
 */
package com.fennorix.engine.shop;

public class RevealAction extends TextRevealBase
{
   @Override
   public final void update()
   {
      if (!step())
         super.update();
   }
}
