/*
 * Holds two optional integers, both -1 when unset. applyTo pushes them to a DrawSurface as repeat
 * and speed, and unapplyFrom resets both to -1.
 */
package com.fennorix.engine.draw;

import com.fennorix.core.render.DrawSurface;

/**
 * 索引对
 */
public final class IndexPair {
    private int firstIndex;
    private int secondIndex;

    {
        firstIndex = -1;
        secondIndex = -1;
    }

    public final void setSecondIndex(int ref) {
        secondIndex = ref;
    }

    public final void setFirstIndex(int ref) {
        firstIndex = ref;
    }
    
    public final void applyTo(DrawSurface surface) {
    	if (firstIndex != -1) {
    		surface.setRepeat(firstIndex);
    	}
    	// Speed is always set, so an unset second index passes -1.
    	surface.setSpeed(secondIndex);
    }
    
    public final void unapplyFrom(DrawSurface surface) {
    	if (firstIndex != -1) {
    		surface.setRepeat(-1);
    	}
    	surface.setSpeed(-1);
    }
}
