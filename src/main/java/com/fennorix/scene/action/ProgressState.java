/*
 * Holds the public fields of a stepped progression from a start value to an end value over a fixed
 * number of steps, with a loop flag and a completion callback. dispose resets step and drops the
 * callback.
 */
package com.fennorix.scene.action;

import com.fennorix.core.callback.Refreshable;

/** Start and end values, step count and callback of a stepped progression. */ 
public final class ProgressState implements Refreshable
{
    public int         steps        = 0;
    public int         step         = 0;
    public float       value        = 0;
    public int         endValue     = 0;
    public float       increment    = 0;
    public boolean     loop         = false;
    public EventCallback callback = null;

    public ProgressState (
         int               startValue,
         int               endValue,
         int               steps,
         boolean           loop,
         EventCallback callback)
    {
        this.steps      = steps;
        this.value      = startValue;
        this.endValue   = endValue;
        this.callback   = callback;
        this.loop       = loop;
        // Computed in float: start 0, end 10 and steps 4 give 2.5. Steps of 0 yield an infinite or
        // NaN increment rather than an exception.
        this.increment  = (float) (endValue - startValue) / steps;
    }

    /** 
     * Resets the step counter and drops the callback. 
     */
    @Override
    public void dispose()
    {
        this.step     = 0;
        this.callback = null;
    }
}
