/*
 * Reads a target id, a mode byte and two shorts from the stream; any mode other than 0 or 1 leaves
 * the actor where it is.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.TargetedTerminal;
import com.fennorix.io.stream.DataReadable;

import java.io.DataInputStream;
import java.io.IOException;

// Sets the position from fixed values (mode 0) or from coordinate slots (mode 1)
public class SetCoordinateCommand extends TargetedTerminal implements DataReadable {
    private byte mode;
    private short indexA;
    private short indexB;

    @Override
    public final void readFrom(DataInputStream is) throws IOException {
        targetId = is.readShort();
        mode = is.readByte();
        indexA = is.readShort();
        indexB = is.readShort();
    }

    @Override
    protected final void applyToTarget(SpriteActor actor) {
        switch (mode) {
            case 0:
                // indexA and indexB are used directly as x and y here.
                actor.setPosition(indexA, indexB);
                break;
            case 1:
                // Extras values are cut to 16 bits, so a stored 70000 becomes 4464.
                actor.setPosition((short) actor.extras[this.indexA], (short) actor.extras[this.indexB]);
                break;
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
