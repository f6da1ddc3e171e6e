package com.fennorix.engine.controls;

import com.fennorix.scene.action.MouseEvent;

/** Callback interface for mouse events. */
public interface MoveListener {
    /**
     * Handles a mouse event.
     *
     * @param moveArgs event data.
     */
    void handleEvent(MouseEvent moveArgs);
}
