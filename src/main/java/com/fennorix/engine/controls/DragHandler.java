/*
 * Drives a DirectionalPad knob from pointer events: a press sets the pad's origin, a drag moves
 * the knob, and a release recentres it. Primary mode pins X and secondary mode pins Y to the
 * stored origin.
 */
package com.fennorix.engine.controls;

import com.fennorix.scene.action.MouseEvent;
import com.fennorix.scene.action.MouseHandler;

final class DragHandler extends MouseHandler {
  final DirectionalPad owner;

  DragHandler(DirectionalPad pad) {
    this.owner = pad;
  }

  @Override
  public final void handle(Object src, MouseEvent ev) {
    int pointerType = ev.getMouseType();
    int px = ev.getX();
    int py = ev.getY();
    switch (pointerType) {
      case 0:  // pointer pressed
        if (!owner.isPrimaryMode()) {
          owner.originX = (short) px;
          // Keeps the origin at least one radius from each edge: with width 100 and radius 20, a
          // press at x 5 stores 20, while the knob still moves to 5.
          if (owner.originX < owner.radius) {
            owner.originX = owner.radius;
          } else if (owner.originX > owner.getWidth() - owner.radius) {
            owner.originX = (short) (owner.getWidth() - owner.radius);
          }
        } else {
          px = owner.originX;
        }
        if (!owner.isSecondaryMode()) {
          owner.originY = (short) py;
          if (owner.originY < owner.radius) {
            owner.originY = owner.radius;
          } else if (owner.originY > owner.getHeight() - owner.radius) {
            owner.originY = (short) (owner.getHeight() - owner.radius);
          }
        } else {
          py = owner.originY;
        }
        owner.moveKnob( px, py, false);
        break;
      case 1: // pointer released: back to the centre
        // Release uses half of each dimension, so a 100 by 60 pad centres at (50, 30), and it
        // passes true to moveKnob.
        owner.moveKnob( owner.getWidth() >> 1, owner.getHeight() >> 1, true);
        break;
      case 2:  // pointer dragged
        if (owner.isPrimaryMode()) px = owner.originX;
        if (owner.isSecondaryMode()) py = owner.originY;
        owner.moveKnob( px, py, false);
        break;
    }
  }
}
