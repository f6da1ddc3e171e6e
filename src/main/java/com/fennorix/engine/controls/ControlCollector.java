/*
 * Records each control reported by the callback into the owning dialog's controlsByName map, keyed
 * by the control's name, so a later control with the same name replaces the earlier entry.
 */
package com.fennorix.engine.controls;

import com.fennorix.scene.action.Control;
import com.fennorix.scene.action.ControlHolder;
import com.fennorix.scene.action.XEventCallback;

final class ControlCollector extends XEventCallback {

    final Dialog2 owner;

    ControlCollector(Dialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Object source, ControlHolder holder) {
        Control control = holder.getControl();
        // Map put overwrites, so only the last control seen for a given name is reachable.
        owner.controlsByName.put(control.getName(), control);
    }
}
