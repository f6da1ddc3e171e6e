/*
 * Compares one system variable against a 4-byte constant. Unlike the conditions that use the
 * inherited gameData, it reaches the variables through the game data addin of the EngineFacade
 * singleton.
 */
package com.fennorix.engine.condition;

import com.fennorix.engine.gamedata.SystemVariable;
import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.mathutil.Numbers;

import java.io.DataInputStream;
import java.io.IOException;

public class IntValueCondition extends Condition
{
    private short index;
    private byte operand;
    private int expectedValue;

    /**
     * Reads a fixed 7-byte record: a 2-byte variable index, the operator code, then a 4-byte
     * expected value.
     */
    @Override
    public final void readFrom(DataInputStream din) throws IOException
    {
        index = din.readShort();
        operand = din.readByte();
        expectedValue = din.readInt();
    }
    
    @Override
    public final boolean test(ScriptContext context)
    {
        SystemVariable temp;
        
        // The entry at index must be a SystemVariable, or the cast throws; the script context is
        // not used.
        temp = (SystemVariable) EngineFacade.getInstance().getGameDataAddin().getSystemVariables()[index];
        return Numbers.compare(temp.getValue(), operand, expectedValue);
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
