/*
 * Updates one NamedValueRecord among gameData's task records. The stored value and a one-byte
 * operand go through ValueOperator.evaluate with the read operation, and the result is written
 * back as a short.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.gamedata.NamedValueRecord;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.operation.ValueOperator;
import java.io.DataInputStream;
import java.io.IOException;

public class SetValueCommand extends Conduct
{
   private short index;
   
   private byte operation;
   
   private byte operand;
   
   @Override
   public final void readFrom(DataInputStream in) throws IOException
   {
      index = in.readShort();
      
      operation = in.readByte();
      
      // The operand is a signed byte, so it lies in -128..127.
      operand = in.readByte();
   }
   
   @Override
   public final byte evaluate(ScriptContext context)
   {
      // The record at index must be a NamedValueRecord, or the cast throws ClassCastException.
      NamedValueRecord entry = (NamedValueRecord)gameData.getTaskRecords()[index];
      
      // The cast to short keeps only the low 16 bits, so an operator result of 40000 is stored as
      // -25536.
      entry.setValue
      (
         (short)ValueOperator.evaluate
         (
            operation,
            
            entry.getValue(),
            
            operand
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
