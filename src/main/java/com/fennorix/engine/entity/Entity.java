package com.fennorix.engine.entity;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.util.ListenerList;
import com.fennorix.core.util.ValueListener;
import com.fennorix.engine.runtime.GameEngine;

/**
 * Game entity that is loaded against the engine, keeps a list of listeners
 * and listens for values itself.
 *
 * <p>Use {@link #dispose()} to release owned resources.</p>
 */
public abstract class Entity extends ListenerList implements Refreshable, ValueListener {

    /**
     * Each subclass decides what it owns and must release it here.
     */
    @Override
    public abstract void dispose();

    /**
     * Subclasses may notify their listeners once loading ends.
     */
    public abstract void load(GameEngine engine);

}
