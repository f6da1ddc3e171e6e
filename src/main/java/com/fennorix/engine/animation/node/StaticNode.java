/*
 * A base for nodes that never target others. Their collision data is only their goods capacity,
 * with slot 1 null and slot 2 empty. By default clone returns null and copyFrom does nothing;
 * subclasses may override both.
 */
package com.fennorix.engine.animation.node;

import com.fennorix.engine.animation.Scene;

public abstract class StaticNode extends SpriteActor
{

    public StaticNode(Scene parent)
    {
        super(parent);
    }

    @Override
    public byte[][] getCollisionBoxes()
    {
        byte[][] crushes = new byte[3][];
        crushes[0] = goodsCapacity;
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
    public Object clone()
    {
        return null;
    }

    @Override
    public void copyFrom(SpriteActor target)
    {
    }

}
