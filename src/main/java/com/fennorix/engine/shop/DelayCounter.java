/*
 * Holds off the normal screen update for a set number of ticks, resetting the stage's actors on
 * each one.
 */
package com.fennorix.engine.shop;

public class DelayCounter extends GameScreen
{
   private int delay;
   
   public final void setDelay(int i)
   {
      delay = i;
   }
   
   @Override
   public final void update()
   {
      if (delay > 0)
      {
         delay--;
         stage.resetActors();
      }
      else
         super.update();
   }
}
