/*
 * Moves an actor in the context's layer to a position taken from two of its own extras entries.
 * readFrom reads the actor slot and the two entry indexes. evaluate narrows both entries to short
 * and passes them to setPosition; the entries themselves are left unchanged.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class SwapValuesCommand extends Conduct
{
   private short slot;
   
   private short indexA;
   
   private short indexB;
   
   @Override
   public final void readFrom(DataInputStream in) throws IOException
   {
      slot = in.readShort();
      
      indexA = in.readShort();
      
      indexB = in.readShort();
   }
   
   @Override
   public final byte evaluate(ScriptContext context)
   {
      SpriteActor actor = ((SpriteActor)context).getLayer().getActor(slot);

      // Each entry keeps only its low 16 bits, so an extras value of 70000 becomes 4464.
      actor.setPosition
      (
         (short)actor.extras[indexA],
         (short)actor.extras[indexB]
      );
      
      return 0;
   }

   /**
    * The empty body replaces the inherited dispose, so no cleanup runs for this command.
    */
   @Override
   public final void dispose()
   {}

   @Override
   public String toString()
   {
      return super.toString();
   }
}
