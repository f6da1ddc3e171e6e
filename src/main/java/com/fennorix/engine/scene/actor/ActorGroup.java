/*
 * Keeps a lazily created list of distinct actors for a grouped actor and drops it again on
 * dispose.
 */
package com.fennorix.engine.scene.actor;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.engine.animation.node.SpriteActor;

import java.util.ArrayList;
import java.util.List;

public abstract class ActorGroup extends ActorMotion implements Refreshable {
    private List members;

    public final boolean addActor(SpriteActor actor) {
        if (members == null) {
            members = new ArrayList();
        }
        // Returns false and adds nothing when the actor is already present.
        return !members.contains(actor) ? members.add(actor) : false;
    }

    public final boolean addActorLimited(SpriteActor actor, int newCapacity) {
        if (members == null) {
            // The capacity only sizes the list when it is first created, but the size limit is
            // checked on every call.
            members = new ArrayList(newCapacity);
        }
        return members.size() < newCapacity && !members.contains(actor) ? members.add(actor) : false;
    }

    public final void removeActor(ActorGroup actor) {
        if (members != null) {
            members.remove(actor);
        }
    }

    public final void clearActors() {
        if (members != null) {
            members.clear();
        }
    }

    public final List getActors() {
        // Null before the first add and after dispose.
        return members;
    }

    public final int getMemberCount() {
        return members != null ? members.size() : 0;
    }

    @Override
    public void dispose() {
        if (members != null) {
            members.clear();
            members = null;
        }
    }
}
