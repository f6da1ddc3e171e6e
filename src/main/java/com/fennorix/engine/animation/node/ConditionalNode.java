/*
 * A static node whose stat reset only tries to enter the next layer and does nothing else.
 */
package com.fennorix.engine.animation.node;

import com.fennorix.engine.animation.Scene;

public final class ConditionalNode extends StaticNode
{
    public ConditionalNode(Scene parent)
    {
        super(parent);
    }

    @Override
    public final void resetStats()
    {
        tryEnterNextLayer();
    }
}
