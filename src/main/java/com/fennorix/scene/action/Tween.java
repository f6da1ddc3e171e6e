/*
 * Holds public fields for moving from a start point to an end point over a number of frames, with
 * per-frame steps derived at construction and a completion callback. dispose resets frame and
 * drops the callback, leaving the coordinates and steps in place.
 */
package com.fennorix.scene.action;

import com.fennorix.core.callback.Refreshable;

/** Attributes for moving an object on a line path action. */ 
public final class Tween implements Refreshable
{
    public int         totalFrames  = 0;
    public int         frame        = 0;
    public float       startX       = 0;
    public float       startY       = 0;
    public int         endX         = 0;
    public int         endY         = 0;
    public float       stepX        = 0;
    public float       stepY        = 0;
    public EventCallback callback = null;

    public Tween(
         int               startX,
         int               startY,
         int               endX,
         int               endY,
         int               frames,
         EventCallback callback)
    {
        this.totalFrames  = frames;
        this.startX       = startX;
        this.startY       = startY;
        this.endX         = endX;
        this.endY         = endY;
        this.callback     = callback; 
        // Float division: startX 0, endX 10 and 4 frames give stepX 2.5, so startX + 4 * 2.5
        // reaches endX. The step is negative when the end lies before the start.
        this.stepX        = (float) (endX - startX) / frames;
        this.stepY        = (float) (endY - startY) / frames;
    }

    /** 
     * Resets the frame counter and drops the callback. 
     */
    @Override
    public void dispose()
    {
        this.frame    = 0;
        this.callback = null;
    }
}
