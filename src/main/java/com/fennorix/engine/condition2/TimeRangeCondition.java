/*
 * Checks whether the engine's current angle in degrees lies in a loaded range, passing when that
 * membership equals insideRange. load reads start, end and the flag. check treats the range as
 * half-open from start to end, as wrapping past 360 when start exceeds end, and as a single value
 * when both are equal.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.AiCondition;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.runtime.EngineFacade;
import java.io.DataInputStream;
import java.io.IOException;

public class TimeRangeCondition extends AiCondition {

    /**
     * Start - end
     */
    private short range[] = new short[2];

    private boolean insideRange;

    @Override
    public final void reset(SpriteActor spriteActor) {
        super.reset(spriteActor);
    }

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        for (int i = 0; i < range.length; ++i) {
            range[i] = dataInputStream.readShort();
        }
        insideRange = dataInputStream.readBoolean();
    }

    @Override
    public final boolean check(SpriteActor spriteActor) {
        boolean result = true;
        final short day = EngineFacade.getInstance().getAngleDegrees();

        // Example: range 90 to 180 includes 90 but not 180. Range 300 to 60 includes 10 and 300
        // but not 200.
        if (range[0] < range[1]) {
            if (insideRange != (day >= range[0] && day < range[1])) {
                result = false;
            }
        } else if (range[0] > range[1]) {
            // the range wraps around past 360
            if (insideRange != ((day >= range[0] && day < 360) || (day >= 0 && day < range[1]))) {
                result = false;
            }
        } else {
            // When start equals end, only that exact angle counts as inside the range.
            if (insideRange != (day == range[0])) {
                result = false;
            }

        }

        return result;
    }

    @Override
    public final void dispose() {
        super.dispose();
        // After dispose the array is gone, so a later load or check throws NullPointerException.
        this.range = null;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
