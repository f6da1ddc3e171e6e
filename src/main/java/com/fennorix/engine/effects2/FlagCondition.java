/*
 * A child condition of ConditionalBlockAction that tests one bit of an actor's flags against an
 * expected boolean. It needs no preparation on reset, so run does nothing.
 */
package com.fennorix.engine.effects2;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.AiTerminal;

public final class FlagCondition extends Trigger {

    public boolean expected;
    public byte bitIndex;

    final ConditionalBlockAction block;

    public FlagCondition(final ConditionalBlockAction block, final AiTerminal owner) {
        super(block, owner);
        this.block = block;
    }

    @Override
    public final void run(SpriteActor actor) {
    }

    @Override
    public final void readFrom(final DataInputStream stream) throws IOException {
        // The bit index comes before the expected value in the stream, two bytes in all.
        this.bitIndex = stream.readByte();
        this.expected = stream.readBoolean();
    }

    @Override
    public final boolean check(final SpriteActor target) {
        // The index becomes a mask: bitIndex 3 gives 8. The test passes when that flag is set and
        // expected is true, or when it is clear and expected is false.
        return target.checkFlag(1 << this.bitIndex) == this.expected;
    }

    @Override
    public final String toString() {
        return super.toString();
    }

}
