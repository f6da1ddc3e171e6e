package com.fennorix.engine.entity;

import com.fennorix.engine.animation2.FrameSource;
import com.fennorix.engine.animation2.SpriteSheet;

/**
 * Entity backed by an animation sprite sheet.
 *
 * <p>Provides sprite sheet access via {@link #getSkeleton()} / {@link #getAction(int, int)}
 * and sequence loading via {@link #loadResource(String, short)}.</p>
 */
public abstract class Actor extends Entity {

    protected SpriteSheet skeleton;

    public final SpriteSheet getSkeleton() {
        return skeleton;
    }

    private FrameSource getBone(int id) {
        // An id outside the sequences array throws ArrayIndexOutOfBoundsException.
        return skeleton.getSequences()[id];
    }

    public Object getAction(int actionId, int posture) {
        FrameSource source = getBone(actionId);
        // A sequence that is not loaded yet has a null slot, so the call would throw here; call
        // loadResource first.
        return source.getItem(posture);
    }

    /**
     * Loads the sequence only if it is not present yet; returns true only when it was loaded now.
     */
    public final boolean loadResource(String resourceSource, short name) {
        boolean loaded = false;
        if (getBone(name) == null) {
            // Any exception from loading is caught, so a failed load also returns false.
            try {
                skeleton.loadSequence(resourceSource, name);
                loaded = true;
            } catch (Exception e) {
            }
        }
        return loaded;
    }

    public abstract boolean loadAnimation(short animation);

}
