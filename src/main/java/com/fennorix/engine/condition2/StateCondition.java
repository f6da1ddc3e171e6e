/*
 * Passes when the target actor's tag equals a byte read after the target id.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.TargetedCondition;
import com.fennorix.engine.animation.node.SpriteActor;
import java.io.DataInputStream;
import java.io.IOException;

public class StateCondition extends TargetedCondition {

    private byte expectedState;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        targetId = dataInputStream.readShort();
        expectedState = dataInputStream.readByte();
    }

    @Override
    protected final boolean test(SpriteActor spriteActor) {
        // Only exact equality is tested. No comparison code is loaded, unlike the numeric
        // conditions.
        return (spriteActor.getTag() == expectedState);
    }
}
