/*
 * Compares the engine's current scene id with a loaded scene id, ignoring the actor passed to
 * check. The comparison code is read before the scene id.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.AiCondition;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.mathutil.Numbers;
import java.io.DataInputStream;
import java.io.IOException;

public class SceneCondition extends AiCondition {

    private byte comparison;

    private short sceneId;

    @Override
    public final boolean check(SpriteActor spriteActor) {
        // The scene is fetched on every call, so the result follows scene changes. The current id
        // is the left operand.
        return Numbers.compare(EngineFacade.getInstance().getSceneAddin()
                .getCurSceneId(), comparison, sceneId);
    }

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        comparison = dataInputStream.readByte();
        sceneId = dataInputStream.readShort();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
