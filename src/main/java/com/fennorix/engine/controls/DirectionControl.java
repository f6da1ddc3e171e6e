/*
 * Event payload carrying one byte of direction, which DirectionHandler casts its second argument
 * to.
 */
package com.fennorix.engine.controls;

import com.fennorix.scene.action.Marker;

public final class DirectionControl extends Marker {
  private byte direction;

  public final byte getDirection() {
    return direction;
  }

  public final void setDirection(byte direction) {
    this.direction = direction;
  }
}
