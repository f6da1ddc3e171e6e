/*
 * Compares the flags value of the target actor's current sprite frame with either a constant or an
 * entry of the actor's extras array. load always reads both the constant and the index, whichever
 * one useIndex selects, so the stream layout stays fixed.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.TargetedCondition;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.animation2.SpriteFrame;
import com.fennorix.mathutil.Numbers;
import java.io.DataInputStream;
import java.io.IOException;

public class IndexedValueCondition extends TargetedCondition {

    private short constant;

    private boolean useIndex;

    private short index;

    private byte type;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        targetId = dataInputStream.readShort();
        type = dataInputStream.readByte();
        constant = dataInputStream.readShort();
        useIndex = dataInputStream.readBoolean();
        index = dataInputStream.readShort();
    }

    @Override
    protected final boolean test(SpriteActor spriteActor) {
        int comparedValue;
        if (useIndex) {
            // index is used unchecked, so it must lie within extras. Otherwise an
            // ArrayIndexOutOfBoundsException is thrown.
            comparedValue = spriteActor.extras[index];
        } else {
            comparedValue = constant;
        }

        SpriteFrame spriteFrame = spriteActor.getSpriteFrame();
        // An actor without a sprite frame fails the condition instead of being compared.
        if (spriteFrame != null) {
            // The frame's flags value is the left operand and the chosen value the right.
            return Numbers.compare(spriteFrame.getFlagsValue(), type, comparedValue);
        }

        return false;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
