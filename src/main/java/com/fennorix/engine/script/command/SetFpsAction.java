/*
 * Reads one byte and passes it to EngineFacade.setFps when evaluated, returning 0.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class SetFpsAction extends Conduct {
    private byte fps;

    @Override
    public final byte evaluate(ScriptContext context) {
        EngineFacade.getInstance().setFps(this.fps);
        return 0;
    }

    @Override
    public final void readFrom(DataInputStream in) throws IOException {
        // The byte is signed, so stream values above 127 arrive as negative numbers.
        this.fps = in.readByte();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
