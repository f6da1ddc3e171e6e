/*
 * Adds to property 0 or 2 the percentage of the next property given by property 26 or 27, chosen
 * by a one-byte kind; any other kind does nothing.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.TargetedTerminal;
import com.fennorix.io.stream.DataReadable;

import java.io.DataInputStream;
import java.io.IOException;

// Adds a percentage of one property to another
public class RatioStatCommand extends TargetedTerminal implements DataReadable {
    private byte ratioKind;

    @Override
    public final void readFrom(DataInputStream is) throws IOException {
        targetId = is.readShort();
        ratioKind = is.readByte();
    }

    @Override
    protected final void applyToTarget(SpriteActor actor) {
        switch (ratioKind) {
            case 0:
                // Multiplying before dividing keeps integer precision: 250 * 30 / 100 adds 75,
                // whereas dividing 30 by 100 first would add 0.
                actor.setProperty(0, actor.properties[0] + actor.properties[1] * actor.properties[26] / 100);
                break;
            case 1:
                actor.setProperty(2, actor.properties[2] + actor.properties[3] * actor.properties[27] / 100);
                break;
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
