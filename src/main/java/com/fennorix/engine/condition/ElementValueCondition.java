/*
 * Compares the value of one task record from the inherited game data against a byte read from the
 * stream, using the operator code that precedes that byte.
 */
package com.fennorix.engine.condition;

import com.fennorix.engine.gamedata.NamedValueRecord;
import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.mathutil.Numbers;

import java.io.DataInputStream;
import java.io.IOException;

public class ElementValueCondition extends Condition
{
    private short valueIndex;
    private byte operand;
    private byte mask;
    
    /**
     * Reads a fixed 4-byte record: a 2-byte record index, the operator code, then the comparison
     * byte stored in mask.
     */
    @Override
    public final void readFrom(DataInputStream din) throws IOException
    {
        valueIndex = din.readShort();
        operand = din.readByte();
        mask = din.readByte();
    }
    
    @Override
    public final boolean test(ScriptContext context)
    {
        NamedValueRecord temp;
        
        // The entry at valueIndex must be a NamedValueRecord, or the cast throws
        // ClassCastException; the script context is not used.
        temp = (NamedValueRecord) gameData.getTaskRecords()[valueIndex];
        return Numbers.compare(temp.getValue(), operand, mask);
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
