/*
 * A ThemedButton that adds only its own clone type and reports that it is not a container.
 */
package com.fennorix.engine.controls;

public final class Spacer extends ThemedButton {

  @Override
  public final Object clone() {
    Spacer g = new Spacer();
    g.copyFrom(this);
    return g;
  }

  @Override
  public final boolean isContainer() {
    return false;
  }
}
