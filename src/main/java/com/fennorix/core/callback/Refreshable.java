/*
 * Single-method dispose contract, which SceneController, DrawSurface, SizeProvider and TextPainter
 * all extend.
 */
package com.fennorix.core.callback;

public interface Refreshable {
    public void dispose();
}
