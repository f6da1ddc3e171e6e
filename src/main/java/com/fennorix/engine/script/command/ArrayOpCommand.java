/*
 * Updates one entry of a sprite actor's extras array in place. readFrom decodes a slot, an index,
 * an operation code and an operand. evaluate runs the current entry and the operand through
 * ValueOperator.evaluate and writes the result back.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.operation.ValueOperator;
import java.io.DataInputStream;
import java.io.IOException;

public class ArrayOpCommand extends Conduct
{
   private short slot;
   
   private short index;
   
   private byte operation;
   
   private int operand;
   
   @Override
   public final void readFrom(DataInputStream in) throws IOException
   {
      // The stream layout is short, short, byte, int, 9 bytes in all; changing this order would
      // shift every field read after it.
      slot = in.readShort();
      
      index = in.readShort();
      
      operation = in.readByte();
      
      operand = in.readInt();
   }
   
   @Override
   public final byte evaluate(ScriptContext context)
   {
      // The context must be a SpriteActor, or the cast throws; the target is the actor at slot in
      // that actor's layer.
      SpriteActor actor = ((SpriteActor)context).getLayer().getActor(slot);

      actor.extras[index] =
      (
         ValueOperator.evaluate
         (
            operation,
            
            actor.extras[index], operand
         )
      );
      
      return 0;
   }
   
   @Override
   public String toString()
   {
      return super.toString();
   }
}
