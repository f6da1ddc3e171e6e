/*
 * Copies five values read from the stream into TileMap's static shake settings and returns 0. mode
 * goes to direction, and first through fourth go to amount, period, step and interval. The setters
 * are called on the class, so the settings do not depend on the context passed in.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.entity.map.TileMap;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class SetControlAction extends Conduct {
    /**
     * Holds -1 until readFrom replaces it.
     */
    private byte mode = -1;
    private short first;
    private short second;
    private short third;
    private short fourth;

    @Override
    public final byte evaluate(ScriptContext context) {
        TileMap.setShakeDirection(this.mode);
        TileMap.setShakeAmount(this.first);
        TileMap.setShakePeriod(this.second);
        TileMap.setShakeStep(this.third);
        TileMap.setShakeInterval(this.fourth);
        return 0;
    }

    @Override
    public final void readFrom(DataInputStream in) throws IOException {
        this.mode = in.readByte();
        this.first = in.readShort();
        this.second = in.readShort();
        this.third = in.readShort();
        this.fourth = in.readShort();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
