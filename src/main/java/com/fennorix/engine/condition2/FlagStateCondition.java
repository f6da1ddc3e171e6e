/*
 * Passes when the target actor's tile tracking setting equals a boolean read after the target id.
 * With expected false, the condition holds for actors whose tracking is off.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.TargetedCondition;
import com.fennorix.engine.animation.node.SpriteActor;
import java.io.DataInputStream;
import java.io.IOException;

public class FlagStateCondition extends TargetedCondition {

    private boolean expected;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        targetId = dataInputStream.readShort();
        expected = dataInputStream.readBoolean();
    }

    @Override
    protected final boolean test(SpriteActor spriteActor) {
        if (spriteActor.isTileTrackingEnabled() == expected) {
            return true;
        }

        return false;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
