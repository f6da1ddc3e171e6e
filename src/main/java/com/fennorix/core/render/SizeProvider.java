/*
 * Width-and-height contract with dispose; DrawSurface.drawSprite accepts it as its image.
 */
package com.fennorix.core.render;

import com.fennorix.core.callback.Refreshable;

public interface SizeProvider extends Refreshable {
    public int getWidth();
    public int getHeight();
}
