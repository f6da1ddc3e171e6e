/*
 * Text-measuring contract with dispose that returns widths, a line count and a cursor and accepts
 * offset and size settings; DrawSurface installs one through setRenderer.
 */
package com.fennorix.core.render;

import com.fennorix.core.callback.Refreshable;

public interface TextPainter extends Refreshable {
    public int measureText(CharSequence text);
    public int getLineCount();
    public void setOffset(float offsetX, float offsetY);
    public void setSize(int size);
    public int getCursor();

}
