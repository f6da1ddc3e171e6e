/*
 * Passes when the actor's layer reports a pooled state for the actor equal to one boolean read
 * from the stream. No target id is read, so the actor handed to check is the one tested.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.AiCondition;
import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.SpriteActor;
import java.io.DataInputStream;
import java.io.IOException;

public class BooleanCondition extends AiCondition {

    private boolean expectedValue;

    @Override
    public final boolean check(SpriteActor spriteActor) {
        ActorManager actorManager = spriteActor.getLayer();

        // Since both sides are booleans, expectedValue false selects actors the layer does not
        // report as pooled.
        if (this.expectedValue == actorManager.isPooled(spriteActor)) {
            return true;
        }

        return false;
    }

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        expectedValue = dataInputStream.readBoolean();
    }

    @Override
    public final void reset(SpriteActor spriteActor) {
        super.reset(spriteActor);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
