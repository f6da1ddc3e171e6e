/*
 * Tests one bit of the target actor's flags against a loaded expectation. load reads the target
 * id, a bit index and the expected boolean in that order, and test builds a one-bit mask from the
 * index and passes when checkFlag's answer equals the expectation.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.TargetedCondition;
import com.fennorix.engine.animation.node.SpriteActor;
import java.io.DataInputStream;
import java.io.IOException;

public class BitFlagCondition extends TargetedCondition {

    private byte bitIndex;

    private boolean expected;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        targetId = dataInputStream.readShort();
        bitIndex = dataInputStream.readByte();
        expected = dataInputStream.readBoolean();
    }

    @Override
    protected final boolean test(SpriteActor spriteActor) {
        // The mask has only the indexed bit set: bitIndex 3 gives 1 << 3 = 8. Java uses only the
        // low five bits of the shift count, so index 32 gives mask 1.
        boolean isSet = spriteActor.checkFlag(1 << bitIndex);

        if (expected == isSet) {
            return true;
        }

        return false;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
