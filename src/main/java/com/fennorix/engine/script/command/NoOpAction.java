/*
 * Does nothing when evaluated and returns 0. readFrom still consumes two shorts (4 bytes), so the
 * command that follows in the stream starts at the right offset.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class NoOpAction extends Conduct {
    @Override
    public final byte evaluate(ScriptContext context) {
        return 0;
    }

    @Override
    public final void readFrom(DataInputStream in) throws IOException {
        in.readShort();
        in.readShort();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
