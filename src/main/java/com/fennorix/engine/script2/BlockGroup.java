/*
 * Holds the ordered script blocks of one group, which are read from a data stream and owned until
 * disposal. Each block gets the same runner, which supplies the element factory while loading.
 * ScriptRunner.run later walks this array by index.
 */
package com.fennorix.engine.script2;

import com.fennorix.core.callback.Refreshable;

import java.io.DataInputStream;
import java.io.IOException;

public final class BlockGroup implements Refreshable {
    private ScriptRunner runner;
    private ScriptBlock[] blocks;

    protected BlockGroup(ScriptRunner runner) {
        this.runner = runner;
    }

    public final ScriptBlock[] getBlocks() {
        return blocks;
    }

    protected final BlockGroup load(DataInputStream dataInputStream) throws IOException {
        // The block count is a short, followed directly by each block's data in order.
        short c = dataInputStream.readShort();

        blocks = new ScriptBlock[c];

        for (int i = 0; i < c; i++) {
            blocks[i] = new ScriptBlock(runner);
            blocks[i].load(dataInputStream);
        }

        return this;
    }

    @Override
    public final void dispose() {
        if (blocks != null) {
            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i] != null) {
                    blocks[i].dispose();
                    blocks[i] = null;
                }
            }

            blocks = null;
        }
    }
}
