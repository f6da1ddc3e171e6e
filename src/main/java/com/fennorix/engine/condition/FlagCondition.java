/*
 * Passes a flag index, an operator code and an expected boolean, all read from the script stream,
 * straight to InputManager.checkCondition; no actor or game data is consulted.
 */
package com.fennorix.engine.condition;

import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.input.InputManager;

import java.io.DataInputStream;
import java.io.IOException;

public class FlagCondition extends Condition
{
    private byte flagIndex;
    private byte operand;
    private boolean expected;
    
    /**
     * The operator byte comes before the flag index in the stream, the reverse of the field order,
     * so swapping these two reads would mix the values up.
     */
    @Override
    public final void readFrom(DataInputStream din) throws IOException
    {
        operand = din.readByte();
        flagIndex = din.readByte();
        expected = din.readBoolean();
    }

    @Override
    public final boolean test(ScriptContext context)
    {
        return InputManager.checkCondition(flagIndex, operand, expected);
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
