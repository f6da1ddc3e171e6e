package com.fennorix.engine.controls;

import com.fennorix.mathutil.Listener;

/** Adapter for list movement events. */
public abstract class MoveEventAdapter implements Listener {

    /** The move event data is passed as the second argument. */
    @Override
    public final void onEvent(Object... arguments) {
        // Requires at least two arguments with a MoveEventArgs second; otherwise indexing or the
        // cast throws at runtime.
        onMoveEvent((MoveEventArgs) arguments[1]);
    }

    /**
     * Handles a list move event.
     *
     * @param e move event data.
     */
    public abstract void onMoveEvent(MoveEventArgs e);
}
