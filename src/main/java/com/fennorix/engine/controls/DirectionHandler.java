/*
 * Adapts the untyped Listener callback: element 0 is the source, element 1 must be a
 * DirectionControl, and both are passed to onDirection.
 */
package com.fennorix.engine.controls;

import com.fennorix.mathutil.Listener;

public abstract class DirectionHandler implements Listener {
  @Override
  public final void onEvent(Object... eventArray) {
    Object src = eventArray[0];
    DirectionControl info = (DirectionControl) eventArray[1];
    onDirection(src, info);
  }

  public abstract void onDirection(Object src, DirectionControl info);
}
