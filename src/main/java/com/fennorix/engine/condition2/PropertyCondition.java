/*
 * Compares the value the target actor returns for a loaded slot with a loaded threshold, using the
 * comparison code stored in expected. The stream order is target id, slot, comparison code,
 * threshold.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.TargetedCondition;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.mathutil.Numbers;
import java.io.DataInputStream;
import java.io.IOException;

public class PropertyCondition extends TargetedCondition {

    private byte expected;

    private byte slot;

    private short threshold;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        targetId = dataInputStream.readShort();
        slot = dataInputStream.readByte();
        expected = dataInputStream.readByte();
        threshold = dataInputStream.readShort();
    }

    @Override
    protected final boolean test(SpriteActor spriteActor) {
        // The first argument to getValue is fixed at 0, so only slot differs between conditions.
        final int curValue = spriteActor.getValue(0, slot);
        // The actor's value is the left operand and threshold the right.
        return Numbers.compare(curValue, expected, threshold);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
