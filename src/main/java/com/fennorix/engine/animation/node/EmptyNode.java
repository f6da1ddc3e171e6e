/*
 * A static node that does nothing: reset is empty, there are no collision boxes, cloning returns
 * null and copying is ignored.
 */
package com.fennorix.engine.animation.node;

import com.fennorix.engine.animation.Scene;

public final class EmptyNode extends StaticNode
{
    public EmptyNode(Scene parent)
    {
        super(parent);
    }

    @Override
    public final void resetStats()
    {
    }

    @Override
    public final byte[][] getCollisionBoxes()
    {
        return null;
    }

    @Override
    public final Object clone()
    {
        return null;
    }

    @Override
    public final void copyFrom(SpriteActor target)
    {
    }

}
