/*
 * Registers a UI update with EngineFacade for a mode and scene id read from a 5-byte record,
 * returning 0. Modes 0 to 2 pass an actor found by entityId in the context actor's layer. Modes 3
 * and 4 pass null. Any other mode registers nothing, though the result is still 0.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class SwitchSceneAction extends Conduct {
    private short entityId;
    private byte mode;
    private short sceneId;

    @Override
    public final byte evaluate(ScriptContext context) {
        ActorManager layer = ((SpriteActor)context).getLayer();
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
                // The actor is passed as returned by getActor.
                SpriteActor actor = layer.getActor(this.entityId);
                EngineFacade.getInstance().registerUpdateUI(actor, this.mode, this.sceneId);
                break;
            case 3:
            case 4:
                // these modes take no actor
                EngineFacade.getInstance().registerUpdateUI((SpriteActor)null, this.mode, this.sceneId);
                break;
            default:
                break;
        }

        return 0;
    }

    @Override
    public final void readFrom(DataInputStream in) throws IOException {
        this.entityId = in.readShort();
        this.mode = in.readByte();
        this.sceneId = in.readShort();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
