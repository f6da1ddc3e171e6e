/*
 * Abstract base for refreshable components that share an actor stage; subclasses supply start,
 * update and release, and painting hands the surface to the stage.
 */
package com.fennorix.engine.shop;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.animation.ActorManager;

public abstract class AbstractTextComponent implements Refreshable
{
   public abstract void start();
   public abstract void update();
   public abstract void release();
   
   protected ActorManager stage;

   public final void setStage(ActorManager manager)
   {
      stage = manager;
   }
   
   public void paint(DrawSurface surface)
   {
      // setStage must run before the first paint, or stage is still null.
      stage.draw(surface);
   }
}
