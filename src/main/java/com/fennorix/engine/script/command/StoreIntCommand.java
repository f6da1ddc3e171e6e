/*
 * Passes a short index and an int value read from the stream to setLayerFrame on the context
 * actor's layer, then returns 0.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class StoreIntCommand extends Conduct
{
   private short index;
   
   private int value;
   
   @Override
   public final void readFrom(DataInputStream in) throws IOException
   {
      // The layout is six bytes, a signed short followed by a four-byte int.
      index = in.readShort();
      
      value = in.readInt();
   }

   /**
    * The context must be a SpriteActor; the int reaches setLayerFrame with no narrowing.
    */
   @Override
   public final byte evaluate(ScriptContext context)
   {
      ((SpriteActor)context).getLayer().setLayerFrame(index, value);
      
      return 0;
   }
   
   @Override
   public String toString()
   {
      return super.toString();
   }
}
