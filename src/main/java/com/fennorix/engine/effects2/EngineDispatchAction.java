/*
 * Forwards a mode and an argument to EngineFacade.registerUpdateUI, with an actor chosen during
 * reset from a group id. reset must come before execute so that target matches the current actor.
 */
package com.fennorix.engine.effects2;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.AiTerminal;

public class EngineDispatchAction extends AiTerminal {

    private short groupId;
    private byte mode;
    private short arg;

    @Override
    public final void readFrom(final DataInputStream stream) throws IOException {

        this.groupId = stream.readShort();
        this.mode = stream.readByte();
        this.arg = stream.readShort();
    }

    @Override
    public final void reset(final SpriteActor actor) {
        super.reset(actor);
        // If findNode yields null, execute falls back to the running actor as the subject.
        this.target =  super.findNode(actor, this.groupId);
    }

    @Override
    public final int execute(final SpriteActor actor) {
        // Modes 0 to 2 pass an actor, modes 3 and 4 pass null, and any other mode registers
        // nothing. execute always returns 0.
        switch (this.mode) {
            case 0:
            case 1:
            case 2: {
                final SpriteActor subject = (this.target != null) ? actor.resolveActor(this.target) : actor;
                EngineFacade.getInstance().registerUpdateUI(subject, this.mode, this.arg);
                break;
            }
            case 3:
            case 4: {
                EngineFacade.getInstance().registerUpdateUI(null, this.mode, this.arg);
                break;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
