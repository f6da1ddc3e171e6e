/*
 * Passes mouse events on to the owning dialog's inputRoot, but only while forwardMouse is false
 * and an inputRoot exists.
 */
package com.fennorix.engine.controls;

import com.fennorix.scene.action.MouseEvent;
import com.fennorix.scene.action.MouseHandler;

final class EventForwarder extends MouseHandler {

    final Dialog2 owner;

    EventForwarder(Dialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Object source, MouseEvent event) {
        if (!owner.forwardMouse && owner.inputRoot != null) {
            owner.inputRoot.handleEvent(event);
        }

    }
}
