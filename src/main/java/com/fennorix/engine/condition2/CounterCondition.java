/*
 * Compares the target actor's member count with a constant from the stream, using the comparison
 * code in kind. load reads the target id, then kind, then the 4-byte count.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.TargetedCondition;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.mathutil.Numbers;
import java.io.DataInputStream;
import java.io.IOException;

public class CounterCondition extends TargetedCondition {

    private int count;

    private byte kind;

    @Override
    protected final boolean test(SpriteActor spriteActor) {
        final int memberCount = spriteActor.getMemberCount();

        // The member count is the left operand and count the right, so swapping them changes the
        // meaning of an ordering code.
        return Numbers.compare(memberCount, kind, count);
    }

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        targetId = dataInputStream.readShort();
        kind = dataInputStream.readByte();
        count = dataInputStream.readInt();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
