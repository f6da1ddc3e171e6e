/*
 * Flips its CheckBoxItem's checked state through setChecked when it receives a mouse event of type
 * 1.
 */
package com.fennorix.engine.controls;

import com.fennorix.scene.action.MouseEvent;
import com.fennorix.scene.action.MouseHandler;

final class ToggleClickListener extends MouseHandler {
    final CheckBoxItem owner;

    ToggleClickListener(CheckBoxItem owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void handle(Object sender, MouseEvent e) {
        // Type 1 is the code UiManager.dispatchMouseEvent handles as a release.
        if (e.getMouseType() == 1) {
            owner.setChecked(!owner.checked2);
        }
    }
}
