/*
 * Drawing-target contract that adds text, label, sprite and shape drawing to Refreshable's dispose
 * hook, along with getters and setters for timing, bounds, colour, alpha, level and state. Images
 * reach drawSprite as SizeProvider objects, and a TextPainter can be installed with setRenderer
 * and read back with getRenderer. The interface holds no state and imposes no order of calls; both
 * are left to the implementation.
 */
package com.fennorix.core.render;

import com.fennorix.core.callback.Refreshable;

public interface DrawSurface extends Refreshable {
   public int getDuration();
   public void setDuration(int value);

   public void setBounds(int x,int y,int w,int h);

   public int getMode();
   public int getSpeed();

   public int getRepeat();
   public void setRepeat(int value);

   public int getOffset() ;
   public int getColor() ;
   public int getAlpha() ;

   public void resume();
   public void drawText(String text, int x, int y, int fontSize, int color, int style);
   public void setLevel(int level);
   public void setRect(int x, int y, int width, int height);
   public void reset();
   /**
    * Takes the image as a SizeProvider, so anything exposing width and height can be passed,
    * together with a source rectangle, placement, rotation, scale, opacity, clip value and type
    * byte.
    */
   public void drawSprite(SizeProvider image, float offsetX, float offsetY, int srcX, int srcY, int width,
                          int height, int align, float angle, float scaleX, float scaleY, float opacity,
                          float clipPct, byte type);
   public void setRenderer(TextPainter provider);
   public void drawLabel(String label, int x, int y, int clipRatio) ;
   public void drawLabelAligned(String label, int x, int y, int clipRatio, int align) ;
   public void drawLabelStyled(String label, int x, int y, int clipRatio, int align, int style) ;
   public void setSpeed(int value);
   public void setPosition(int x, int y) ;
   public void drawRect(int left, int top, int right, int bottom) ;
   public void drawArc(int left, int top, int right, int bottom, int sweep) ;

   public void drawFrame(int left, int top, int right, int bottom, int lineWidth, boolean color);
   public int getLineHeight();
   public int getAscent() ;
   public int getPadding() ;
   public void clear();
   public int getBrightness();
   public TextPainter getRenderer();
   public int getState();
   public void setState(int state);
   public void setMargins(int left, int top, int right, int bottom);
}
