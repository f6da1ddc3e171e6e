/*
 * Reads an int, stores it through setDelay on scene 7, which must be a DelayCounter, then switches
 * to scene 7 and returns 1.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.shop.DelayCounter;
import java.io.DataInputStream;
import java.io.IOException;

public class SetMusicAction extends Conduct {
    private int trackId;

    @Override
    public final byte evaluate(ScriptContext context) {
        DelayCounter screen = (DelayCounter)EngineFacade.getInstance().getScene(7);
        screen.setDelay(this.trackId);
        // The value is stored on the scene before the engine switches to it.
        EngineFacade.getInstance().switchScene(7);
        return 1;
    }

    @Override
    public final void readFrom(DataInputStream in) throws IOException {
        this.trackId = in.readInt();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
