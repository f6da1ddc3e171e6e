/*
 * An animation node whose stats come from the timer record chosen by baseInfo[13]. load copies the
 * arrays, makes sure properties exists, sets the animation and applies frame 0 as a fresh start.
 * Later writes to property 13 move to another frame by adding, for each property, the difference
 * between its table values at the old and new frame, capped by values[4]. The record type held in
 * mode drives isSameType. Hits and damage change the inherited state and show floating numbers.
 */
package com.fennorix.engine.animation.node;

import com.fennorix.engine.gamedata.PropertyTable;
import com.fennorix.engine.gamedata.TimerRecord;
import com.fennorix.engine.animation.Scene;
import com.fennorix.engine.animation2.SpriteFrame;

public final class FrameAnimationNode extends AnimationNode
{
    private TimerRecord frameData;
    /**
     * The timer record's type byte; a value of -1 also lets the node match a PlayerCharacter in
     * isSameType.
     */
    private byte mode;

    public FrameAnimationNode(Scene parent)
    {
        super(parent);
    }

    @Override
    public final void load(short[] baseInfo, int[] goodsList)
    {
        initFromArrays(baseInfo, goodsList);
        // Passing true treats the old values as 0, so the full frame-0 values are added.
        advanceFrame(0, true);
    }

    private void initFromArrays(short[] baseInfo, int[] goodsList)
    {
        super.load(baseInfo, goodsList);
        short animIndex = baseInfo[13];
        // Allocated only when super.load left it null; the 32 slots cover the loop in
        // advanceFrame.
        if (properties == null)
        {
            properties = new int[32];
        }

        setAnimation(animIndex);
        super.initTilePool();
    }

    private void setAnimation(short id)
    {
        frameData = (TimerRecord) gameData.getTimerRecords()[id];
        mode = frameData.getType();
        super.loadAnimation(frameData);
    }

    @Override
    public final void resetStats()
    {
        if (!tryEnterNextLayer())
        {
            super.resetStats();
        }
    }

    @Override
    public final byte[][] getCollisionBoxes()
    {
        byte[][] crushes = new byte[3][];
        crushes[0] = goodsCapacity;
        crushes[1] = new byte[0];
        crushes[2] = new byte[0];
        return crushes;
    }

    private void advanceFrame(int frameNumber, boolean reset)
    {
        // The previous frame number is kept so the old table value can be subtracted.
        int previous = properties[13];
        properties[13] = frameNumber;
        for (int i = 0; i < properties.length; i++)
        {
            float[] values = frameData.getValues(i);
            if (PropertyTable.hasValues(values))
            {
                // Example: if the table gives 50 at frame 5 and 60 at frame 6, and properties[i]
                // is 55, it becomes 65 unless values[4] is lower. Gains from elsewhere are kept
                // because only the difference is added.
                int newValue = PropertyTable.computeValue(frameNumber, values);
                int oldValue = reset ? 0 : PropertyTable.computeValue(previous, values);
                int delta = newValue - oldValue;
                properties[i] += delta;
                if (properties[i] > values[4])
                {
                    properties[i] = (int) values[4];
                }
            }
        }

        // properties[0] is forced to equal properties[1], and properties[2] to equal
        // properties[3]. clampHealth then snaps the display so this jump is not eased.
        if (properties[0] != properties[1])
        {
            properties[0] = properties[1];
        }

        if (properties[2] != properties[3])
        {
            properties[2] = properties[3];
        }

        super.clampHealth();
    }

    @Override
    public final void setBaseInfo(int id, short value)
    {
        switch (id)
        {
            case 13:
                setAnimation(value);
                break;
            default:
                super.setBaseInfo(id, value);
        }
    }

    @Override
    public final void setProperty(int id, int value)
    {
        // The value is capped by the record's level value for this id before either branch runs; a
        // negative frame number is ignored.
        value = Math.min(value, frameData.getLevelValue(id));
        switch (id)
        {
            case 13:
                if (value >= 0)
                {
                    advanceFrame(value, false);
                }
                break;
            default:
                super.setProperty(id, value);
        }
    }

    @Override
    public final void setProperty(int id, int value, boolean saveable)
    {
        switch (id)
        {
            // Writing 0 to property 0 sets state 1 unless the state is 2, then falls through to
            // the normal store. Case 13 is not passed to super, and this overload applies no level
            // cap.
            case 0:
                if (value == 0 && state != 2)
                {
                    state = 1;
                }
            default:
                super.setProperty(id, value, saveable);
                break;
            case 13:
                if (value >= 0)
                {
                    advanceFrame(value, false);
                }
        }
    }

    public final byte clampDefense()
    {
        return mode;
    }

    @Override
    public final void showValueChange(int event, int param)
    {
        // Only event 0 is handled. A negative param shows a floating number above the actor using
        // stat table 0, a positive one shows a status number using table 1, and zero shows
        // nothing.
        switch (event)
        {
            case 0:
                if (param < 0)
                {
                    showFloatingNumber(param, gameData.getStatTable(0).getIndex(), baseInfo[7], (short) (baseInfo[8] + baseInfo[20]), gameData.getStatCount(0), gameData.getStatValues(0));
                }
                else if (param > 0)
                {
                    showStatusNumber(param, gameData.getStatTable(1).getIndex(), gameData.getStatCount(1), gameData.getStatValues(1));
                }
        }
    }

    @Override
    public final boolean isSameType(SpriteActor target)
    {
        // When super reports the same type, the modes must also match. Otherwise the result is
        // true only when mode is -1 and the target is a PlayerCharacter.
        boolean flag = true;
        if (super.isSameType(target))
        {
            if (mode != ((FrameAnimationNode) target).mode)
            {
                flag = false;
            }
        }
        else if (!(mode == -1 && (target instanceof PlayerCharacter)))
        {
            flag = false;
        }
        return flag;
    }

    @Override
    protected final boolean applyHit(SpriteActor sprite, int goodsKind, int goodsAmount, byte colMode, SpriteFrame frame, boolean applyKnockback, boolean dropBags, boolean preview, boolean improvePurchase, boolean playSound, boolean inflictWhap, boolean damageTargetFullMP, boolean keepQuest, int hitDirection)
    {
        // A successful hit sets state 0 and a failed one sets state 1; state 2 is never changed
        // here.
        boolean flag = super.applyHit(sprite, goodsKind, goodsAmount, colMode, frame, applyKnockback, dropBags, preview, improvePurchase, playSound, inflictWhap, damageTargetFullMP, keepQuest, hitDirection);
        if (flag)
        {
            if (state != 2)
            {
                state = 0;
            }
        }
        else if (state != 2)
        {
            state = 1;
        }
        return flag;
    }

    @Override
    protected final int takeDamage(SpriteActor target, int goodsKind, int goodsAmount, byte colMode, boolean effect, boolean block, boolean miss, boolean whap, int allowableDefense)
    {
        int result = super.takeDamage(target, goodsKind, goodsAmount, colMode, effect, block, miss, whap, allowableDefense);
        // Blocked damage is shown with stat table 2, all other damage with table 0.
        if (block)
        {
            showFloatingNumber(result, gameData.getStatTable(2).getIndex(), baseInfo[7], (short) (baseInfo[8] + baseInfo[20]), gameData.getStatCount(2), gameData.getStatValues(2));
        }
        else
        {
            showFloatingNumber(result, gameData.getStatTable(0).getIndex(), baseInfo[7], (short) (baseInfo[8] + baseInfo[20]), gameData.getStatCount(0), gameData.getStatValues(0));
        }
        return result;
    }

    @Override
    public final Object clone()
    {
        // The arrays are sized like this node's so that copyFrom's arraycopy calls fit.
        FrameAnimationNode base = new FrameAnimationNode(getScene());
        base.baseInfo = new short[baseInfo.length];
        base.properties = new int[properties.length];
        base.load(getLayer());
        base.copyFrom(this);
        return base;
    }

    @Override
    public final void copyFrom(SpriteActor target)
    {
        try
        {
            // If any step throws, the stack trace is printed and the copy is left partly done.
            super.copyFrom(target);
            System.arraycopy(target.baseInfo, 0, baseInfo, 0, baseInfo.length);
            System.arraycopy(target.properties, 0, properties, 0, properties.length);
            // extras is reallocated only when the lengths differ, so the arraycopy length always
            // matches.
            if (extras == null || extras.length != target.extras.length)
            {
                extras = null;
                extras = new int[target.extras.length];
            }

            System.arraycopy(target.extras, 0, extras, 0, extras.length);
            // initFromArrays is used instead of load, so advanceFrame does not run and the copied
            // properties are not increased again by the frame-0 values.
            initFromArrays(baseInfo, extras);
            clearFlag(32);
            baseInfo[24] = -1;
            setFlag(8);
            loadCurrentFrame();
            setBlocking(false);
            // goodsKindCount is taken from the source's baseInfo[1].
            goodsKindCount = target.baseInfo[1];
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
