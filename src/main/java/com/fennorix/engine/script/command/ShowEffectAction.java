/*
 * Starts scene 3, which must be a CameraPanScreen, at the position of an actor found by id in the
 * context actor's layer, passing effectId along with it. The engine then switches to scene 3, and
 * the method returns 1.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.shop.CameraPanScreen;
import java.io.DataInputStream;
import java.io.IOException;

public class ShowEffectAction extends Conduct {
    private short targetId;
    private short effectId;

    @Override
    public final byte evaluate(ScriptContext context) {
        ActorManager layer = ((SpriteActor)context).getLayer();
        SpriteActor target = layer.getActor(this.targetId);
        CameraPanScreen screen = (CameraPanScreen)EngineFacade.getInstance().getScene(3);
        // The actor's position is read when the command is evaluated, not when it is loaded.
        screen.start(target.getX(), target.getY(), this.effectId);
        EngineFacade.getInstance().switchScene(3);
        return 1;
    }

    @Override
    public final void readFrom(DataInputStream in) throws IOException {
        this.targetId = in.readShort();
        this.effectId = in.readShort();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
