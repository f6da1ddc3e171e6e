/*
 * Sets a name on an actor found by id in the context actor's layer. The name comes from the
 * ActorDescription at nameIndex in the inherited gameData's description array. The value, flags,
 * width and height read from the stream are passed along with it. The record is 13 bytes long, and
 * evaluate returns 0.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.gamedata.ActorDescription;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class SetNameAction extends Conduct {
    private short targetId;
    private short nameIndex;
    private int value;
    private byte flags;
    private short width;
    private short height;

    @Override
    public final byte evaluate(ScriptContext context) {
        ActorManager layer = ((SpriteActor)context).getLayer();
        SpriteActor target = layer.getActor(this.targetId);
        // nameIndex is a signed short used directly as the array index. The element is cast to
        // ActorDescription.
        ActorDescription desc = (ActorDescription)this.gameData.getActorDescriptions()[this.nameIndex];
        target.setName(desc.getName(), this.value, this.flags, this.width, this.height);
        return 0;
    }

    @Override
    public final void readFrom(DataInputStream in) throws IOException {
        this.targetId = in.readShort();
        this.nameIndex = in.readShort();
        this.value = in.readInt();
        this.flags = in.readByte();
        this.width = in.readShort();
        this.height = in.readShort();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
