package com.fennorix.scene.action;

import com.fennorix.core.render.DrawSurface;
import com.fennorix.core.callback.Refreshable;
import com.fennorix.util.math.geom.Bounds;

/**
 * Carries the drawing target and a clip rectangle to paint tasks.
 */
public class RenderContext implements Refreshable
{
    // The current drawing target
    private DrawSurface                  graphics      = null;
    
    // The clip rectangle
    private Bounds clipRectangle = new Bounds();
    
    /**
     * Returns the live rectangle, so a caller's changes affect this context. It is null after
     * dispose.
     */
    public Bounds getClipRectangle() { return this.clipRectangle; }
    
    /**
     * Throws NullPointerException after dispose, since the rectangle is not recreated.
     */
    public final void setClipRectangle(int x,int y,int width,int height)
    {
        this.clipRectangle.x = x;
        this.clipRectangle.y = y;
        this.clipRectangle.width = width;
        this.clipRectangle.height = height;
    }
    
    /** 
     * Returns the {@link DrawSurface} object used in painting.
     * 
     * @return The {@link DrawSurface} object used in painting.
     */
    public DrawSurface getGraphics() { return this.graphics; }
    
    /**
     * getGraphics returns null until this is called.
     */
    public final void setGraphics(DrawSurface graphics)
    {
       this.graphics = graphics;
    }
        
    /** 
     * Releases the clip rectangle. 
     */
    @Override
    public final void dispose()
    {
        this.clipRectangle = null;
    }
    
}
