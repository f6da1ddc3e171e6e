/*
 * Passes four values read from the stream to the context actor layer's setInterpolation and
 * returns 0. The record takes 5 bytes, read in the order visible, layer, x, y.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class SetMapStateAction extends Conduct {
    private byte layer;
    private short x;
    private byte y;
    private boolean visible;

    @Override
    public final byte evaluate(ScriptContext context) {
        ActorManager layer = ((SpriteActor)context).getLayer();
        // The local ActorManager shadows the layer field, so this.layer refers to the byte. The
        // call order (visible, x, layer, y) differs from the read order.
        layer.setInterpolation(this.visible, this.x, this.layer, this.y);
        return 0;
    }

    @Override
    public final void readFrom(DataInputStream in) throws IOException {
        this.visible = in.readBoolean();
        this.layer = in.readByte();
        this.x = in.readShort();
        this.y = in.readByte();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
