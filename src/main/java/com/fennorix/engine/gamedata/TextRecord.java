/*
 * Holds one string read from a stream with readUTF: a two-byte length followed by modified UTF-8
 * bytes.
 */
package com.fennorix.engine.gamedata;

import java.io.DataInputStream;
import java.io.IOException;

public final class TextRecord implements DataRecord {
    
    private String text;

    protected TextRecord() {}

    @Override
    public final DataRecord read(DataInputStream s) throws IOException {
        this.text = s.readUTF();
        return this;
    }

    public final String getText() { return this.text; }

    @Override
    public final void dispose() {
        this.text = null;
    }
}
