/*
 * Changes one numbered property of an actor in the context's layer. readFrom reads a target index,
 * a property number, a mode and two int bounds. evaluate passes the mode, the property's current
 * value and both bounds to ValueOperator.evaluateWithRandom, then stores the result through the
 * actor's setProperty.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.operation.ValueOperator;
import java.io.DataInputStream;
import java.io.IOException;

public class SetPropertyCommand extends Conduct
{
   private short targetIndex;
   
   private byte property;
   private byte mode;
   
   private int startValue;
   private int endValue;
   
   @Override
   public final void readFrom(DataInputStream in) throws IOException
   {
      // The stream layout is short, byte, byte, int, int, 12 bytes in all.
      targetIndex = in.readShort();
      property = in.readByte();
      mode = in.readByte();
      startValue = in.readInt();
      endValue = in.readInt();
   }

   @Override
   public final byte evaluate(ScriptContext context)
   {
      SpriteActor actor = ((SpriteActor)context).getLayer().getActor(targetIndex);
      
      // property is a signed byte used as an array index, so stream values 128 to 255 arrive
      // negative and the properties lookup throws.
      actor.setProperty
      (
         property,
         
         ValueOperator.evaluateWithRandom
         (
            mode,
            
            actor.properties[property],
            
            startValue,
            
            endValue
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
