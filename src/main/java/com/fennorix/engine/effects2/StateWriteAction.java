/*
 * Each time it executes, writes a fixed value under a fixed key into the running actor's layer
 * through setLayerFrame. Unlike the targeted actions, it resolves no target and acts on the
 * running actor's layer directly.
 */
package com.fennorix.engine.effects2;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.io.stream.DataReadable;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.AiTerminal;

public class StateWriteAction extends AiTerminal implements DataReadable {

    private int value;
    private short key;

    @Override
    public final void readFrom(DataInputStream stream) throws IOException {
        // The key is read as a short before the int value, six bytes in all.
        key = stream.readShort();
        value = stream.readInt();
    }

    @Override
    public final void reset(final SpriteActor actor) {
        super.reset(actor);
    }

    @Override
    public final int execute(final SpriteActor actor) {
        // The layer is looked up on every execute, so the write goes to whatever layer the actor
        // belongs to at that moment.
        actor.getLayer().setLayerFrame(key, value);
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
