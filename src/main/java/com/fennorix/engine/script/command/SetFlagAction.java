/*
 * Sets or clears one flag bit on an actor looked up by id in the context actor's layer, then
 * returns 0. The record is a short id, a bit index and a boolean, 4 bytes in all.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class SetFlagAction extends Conduct {
    private short targetId;
    private byte bit;
    private boolean set;

    @Override
    public final byte evaluate(ScriptContext context) {
        ActorManager layer = ((SpriteActor)context).getLayer();
        SpriteActor target = layer.getActor(this.targetId);
        // A missing target leaves everything unchanged, and the result is still 0.
        if (target != null) {
            if (this.set) {
                // bit 3 gives the mask 8. Java uses only the low five bits of an int shift, so bit
                // 33 gives 2 and bit -1 gives 1 << 31.
                target.setFlag(1 << this.bit);
            } else {
                target.clearFlag(1 << this.bit);
            }
        }

        return 0;
    }

    @Override
    public final void readFrom(DataInputStream in) throws IOException {
        this.targetId = in.readShort();
        this.bit = in.readByte();
        this.set = in.readBoolean();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
