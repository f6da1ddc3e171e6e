/*
 * Starts a timed move of one actor through scene 5, a TweenScreen. The actor is found in the
 * context's layer. readFrom reads eleven bytes of parameters. evaluate turns the two deltas into
 * absolute targets using the actor's current getOffset and getFlags values, configures the scene,
 * switches to it and returns 1.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.shop.TweenScreen;
import java.io.DataInputStream;
import java.io.IOException;

public class MoveSpriteCommand extends Conduct
{
   private short index;
   
   private short deltaX;
   
   private short deltaY;
   
   private byte type;

   private byte duration;
   
   private byte easing;
   
   private short delay;
   
   @Override
   public final void readFrom(DataInputStream in) throws IOException
   {
      // The stream order is index, deltaX, deltaY, type, duration, easing, delay: 2+2+2+1+1+1+2 =
      // 11 bytes.
      index = in.readShort();
      
      deltaX = in.readShort();
      
      deltaY = in.readShort();
      
      type = in.readByte();
      
      duration = in.readByte();
      
      easing = in.readByte();
      
      delay = in.readShort();
   }

   @Override
   public final byte evaluate(ScriptContext context)
   {
      SpriteActor actor = ((SpriteActor)context).getLayer().getActor(index);
      
      TweenScreen scene = (TweenScreen)EngineFacade.getInstance().getScene(5);
      
      // Targets are relative to the current values: getOffset 100 with deltaX -20 gives 80. The
      // arguments go in the order duration, easing, delay, type, unlike the read order, so type
      // comes last here.
      scene.setup
      (
         actor.getOffset() + deltaX, actor.getFlags() + deltaY, duration, easing, delay, type
      );
      
      EngineFacade.getInstance().switchScene(5);
      
      return 1;
   }

   @Override
   public String toString()
   {
      return super.toString();
   }
}
