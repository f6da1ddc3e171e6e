/*
 * Reads a text-table entry from a stream as an int id, a one-byte count and that many int values,
 * then resolves the text by id through the engine facade each time getText3 is called. The flag is
 * not part of the stream and is only changed through setFlag.
 */
package com.fennorix.engine.gamedata;

import com.fennorix.engine.runtime.EngineFacade;
import java.io.DataInputStream;
import java.io.IOException;

public final class LocalizedTextRecord implements DataRecord {

    private int textId;
    private int[] values;
    private byte flag;

    protected LocalizedTextRecord() {}

    @Override
    public final DataRecord read(DataInputStream s) throws IOException {
        this.textId = s.readInt();
        // The count is a signed byte, so at most 127 values can follow, and a negative count makes
        // the array allocation throw NegativeArraySizeException.
        byte count = s.readByte();
        this.values = new int[count];
        for (int i = 0; i < count; i++) {
            this.values[i] = s.readInt();
        }
        return this;
    }

    public final String getText3() {
        return EngineFacade.getInstance().getText(this.textId);
    }
    public final int[] getValues() { return this.values; }
    public final byte getFlag() { return this.flag; }
    public final void setFlag(int flag){this.flag=(byte)flag;}

    @Override
    public final void dispose() {
        this.values = null;
    }
}
