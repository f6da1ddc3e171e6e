/*
 * Tests whether the flag of one localized text record in the inherited game data equals an
 * expected byte read from the stream.
 */
package com.fennorix.engine.condition;

import com.fennorix.engine.gamedata.LocalizedTextRecord;
import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

public class StateCondition extends Condition
{
    private short valueIndex;
    private byte expectedState;

    @Override
    public final void readFrom(DataInputStream din) throws IOException
    {
        valueIndex = din.readShort();
        expectedState = din.readByte();
    }
    
    /**
     * The entry must be a LocalizedTextRecord, or the cast throws; the comparison is plain
     * equality with no operator code, and the context is not used.
     */
    @Override
    public final boolean test(ScriptContext context)
    {
        LocalizedTextRecord temp;
        
        temp = (LocalizedTextRecord) gameData.getLocalizedTexts()[valueIndex];
        return temp.getFlag() == expectedState;
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
