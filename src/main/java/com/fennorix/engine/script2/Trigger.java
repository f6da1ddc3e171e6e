/*
 * Prioritized trigger that registers itself on a sprite actor and keeps a ready callback;
 * subclasses define apply.
 */
package com.fennorix.engine.script2;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.engine.animation.node.SpriteActor;

public abstract class Trigger implements Refreshable {
    public short         priority;
    public ReadyCallback callback;

    public void attach(SpriteActor actor, ReadyCallback callback) {
        this.callback = callback;

        actor.addTrigger(this);
        actor.setFlag(8192);
    }

    public abstract void apply(SpriteActor actor);

    @Override
    public final void dispose() {
        // Drops only the callback reference; no actor is touched here.
        callback = null;
    }
}
