/*
 * Compares how many of one item the current player holds against a 2-byte threshold. The item
 * comes from the inherited game data by index, and the player comes from ActorManager rather than
 * from the script context, so the context is never read.
 */
package com.fennorix.engine.condition;

import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.PlayerCharacter;
import com.fennorix.engine.gamedata.ItemRecord;
import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.mathutil.Numbers;

import java.io.DataInputStream;
import java.io.IOException;

public class CountCondition extends Condition
{
    private short index;
    private byte operand;
    private short threshold;
    
    /**
     * Reads a fixed 5-byte record: a 2-byte item index, the operator code, then a 2-byte
     * threshold.
     */
    @Override
    public final void readFrom(DataInputStream din) throws IOException
    {
        index = din.readShort();
        operand = din.readByte();
        threshold = din.readShort();
    }
    
    /**
     * An item the player does not hold yields false for every operator, so even a comparison that
     * a count of zero would pass still fails here.
     */
    @Override
    public final boolean test(ScriptContext context)
    {
        PlayerCharacter player;
        ItemRecord temp;
        
        player = ActorManager.getCurrentAnimation();
        temp = (ItemRecord) gameData.getItemRecords()[index];
        
        if (player.hasGoods(temp))
            return Numbers.compare(temp.getCount(), operand, threshold);
        
        return false;
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
