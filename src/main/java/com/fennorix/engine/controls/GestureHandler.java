/*
 * Unpacks the Listener arguments into a source and a SwipeGesture, which element 1 must be, and
 * passes them to onGesture.
 */
package com.fennorix.engine.controls;

import com.fennorix.mathutil.Listener;

public abstract class GestureHandler implements Listener {
  @Override
  public final void onEvent(Object... eventArray) {
    Object src = eventArray[0];
    SwipeGesture info = (SwipeGesture) eventArray[1];
    onGesture(src, info);
  }

  public abstract void onGesture(Object src, SwipeGesture info);
}
