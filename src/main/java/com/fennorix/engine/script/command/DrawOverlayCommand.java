/*
 * Opens scene 4, a ShopPurchaseScreen, over the current actor's layer. readFrom reads a layer byte
 * and x and y shorts. evaluate casts the context actor's layer to FadeEffect and passes it with
 * those three values to the scene's start method. It then switches to scene 4 and returns 1.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.animation.FadeEffect;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.shop.ShopPurchaseScreen;
import java.io.DataInputStream;
import java.io.IOException;

public class DrawOverlayCommand extends Conduct
{
   private byte layer;
   
   private short x;
   
   private short y;
   
   @Override
   public final void readFrom(DataInputStream in) throws IOException
   {
      // The stream layout is byte, short, short, 5 bytes in all.
      layer = in.readByte();
      
      x = in.readShort();
      
      y = in.readShort();
   }

   @Override
   public final byte evaluate(ScriptContext context)
   {
      // This cast throws ClassCastException if the context is not a SpriteActor or its layer is
      // not a FadeEffect.
      FadeEffect buffer = (FadeEffect)((SpriteActor)context).getLayer();
      
      ShopPurchaseScreen scene = (ShopPurchaseScreen)EngineFacade.getInstance().getScene(4);
      
      // start is called before switchScene, so the scene is configured by the time it becomes
      // current.
      scene.start(buffer, layer, x, y);
      
      EngineFacade.getInstance().switchScene(4);
      
      return 1;
   }
   
   @Override
   public String toString()
   {
      return super.toString();
   }
}
