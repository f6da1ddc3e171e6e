/*
 * Single-method contract for objects that react to a reset through onReset.
 */
package com.fennorix.core.audio;

public interface Resettable {
    public void onReset();
}
