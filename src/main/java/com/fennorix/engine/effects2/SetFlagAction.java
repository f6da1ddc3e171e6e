/*
 * Reads a target id and a byte. On application it passes that byte to the target's setDirection,
 * with true as the second argument.
 */
package com.fennorix.engine.effects2;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.io.stream.DataReadable;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.TargetedTerminal;

public class SetFlagAction extends TargetedTerminal implements DataReadable {

    private byte flag;

    @Override
    public final void readFrom(final DataInputStream stream) throws IOException {
        this.targetId = stream.readShort();
        // The byte is stored as read and passed on unchanged; nothing here checks its range.
        this.flag = stream.readByte();
    }

    @Override
    protected final void applyToTarget(final SpriteActor target) {
        target.setDirection(this.flag, true);
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
