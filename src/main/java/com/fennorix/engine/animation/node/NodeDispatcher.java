/*
 * A change listener that removes the given component from the actor that sent the message; the
 * sender is cast to SpriteActor.
 */
package com.fennorix.engine.animation.node;

import com.fennorix.ui.events.ChangeListener;
import com.fennorix.ui.events.ComponentNode;
import com.fennorix.ui.events.ShortProvider;

final class NodeDispatcher implements ChangeListener
{
    NodeDispatcher()
    {
    }

    @Override
    public final void onChange(ShortProvider message, ComponentNode command)
    {
        ((SpriteActor) message).removeActor(command);
    }
}
