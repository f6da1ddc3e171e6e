/*
 * Calls updateActor on the context actor's layer with an index read from the stream, then returns
 * 0; the context must be a SpriteActor.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class SelectEntityCommand extends Conduct
{
   private short index;
   
   @Override
   public final void readFrom(DataInputStream in) throws IOException
   {
      // The index takes exactly two bytes and is signed, so stream values above 32767 arrive
      // negative.
      index = in.readShort();
   }

   @Override
   public final byte evaluate(ScriptContext context)
   {
      ((SpriteActor)context).getLayer().updateActor(index);
      
      return 0;
   }
   
   @Override
   public String toString()
   {
      return super.toString();
   }
}
