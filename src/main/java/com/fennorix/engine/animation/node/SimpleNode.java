/*
 * A sprite actor that never targets others. Its reset first tries to enter the next layer and
 * falls back to the normal reset only when that fails. clone builds a node in the same scene,
 * loads the current layer and then calls copyFrom. copyFrom copies the source arrays, reloads from
 * them, then clears flag 32, sets flag 8, sets baseInfo[24] to -1, loads the current frame and
 * turns blocking off.
 */
package com.fennorix.engine.animation.node;

import com.fennorix.engine.animation.Scene;

public final class SimpleNode extends SpriteActor
{
    public SimpleNode(Scene parent)
    {
        super(parent);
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
        // Slot 1 is null here, while FrameAnimationNode returns an empty array.
        crushes[1] = null;
        crushes[2] = new byte[0];
        return crushes;
    }

    @Override
    public final boolean canTarget(SpriteActor target, byte relative)
    {
        return false;
    }

    @Override
    public final Object clone()
    {
        SimpleNode base = new SimpleNode(getScene());
        base.baseInfo = new short[baseInfo.length];
        base.load(getLayer());
        base.copyFrom(this);
        return base;
    }

    @Override
    public final void copyFrom(SpriteActor target)
    {
        try
        {
            super.copyFrom(target);
            System.arraycopy(target.baseInfo, 0, baseInfo, 0, baseInfo.length);
            // extras is reallocated only when the lengths differ, so the copy length matches.
            if (extras == null || extras.length != target.extras.length)
            {
                extras = null;
                extras = new int[target.extras.length];
            }

            System.arraycopy(target.extras, 0, extras, 0, extras.length);
            // Reloading from the copied arrays rebuilds this node's state from the source's
            // values.
            load(baseInfo, extras);
            clearFlag(32);
            baseInfo[24] = -1;
            setFlag(8);
            loadCurrentFrame();
            setBlocking(false);
            // goodsKindCount comes from the source's baseInfo[1]; any exception is printed and
            // leaves the copy partly done.
            goodsKindCount = target.baseInfo[1];
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
