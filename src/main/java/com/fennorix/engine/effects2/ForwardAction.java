/*
 * Reads a target id and, when applied, makes the target the focused actor of its own layer through
 * setFocus.
 */
package com.fennorix.engine.effects2;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.io.stream.DataReadable;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.TargetedTerminal;

public class ForwardAction extends TargetedTerminal implements DataReadable {

    @Override
    public final void readFrom(final DataInputStream stream) throws IOException {
        this.targetId = stream.readShort();
    }

    @Override
    protected final void applyToTarget(final SpriteActor target) {
        // The layer is taken from the target, so the focus changes only within that actor's layer.
        target.getLayer().setFocus(target);
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
