/*
 * Per-actor-group script state that ScriptBlock and ScriptRunner share. It holds the block group
 * being run, the index of the next block to test, a finished flag, and the condition and conduct
 * arrays of the block that last matched.
 */
package com.fennorix.engine.script2;

import com.fennorix.engine.scene.actor.ActorGroup;

public abstract class ScriptContext extends ActorGroup {
    private BlockGroup  blocks;
    private short       index;
    private boolean     finished;

    private Condition[] conditions;
    private Conduct[]   conducts;

    public final short getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        // Stored as a short, so an index of 32768 would read back as -32768.
        this.index = (short) index;
    }

    public final BlockGroup getBlocks() {
        return blocks;
    }

    public final void setBlocks(BlockGroup blocks) {
        this.blocks = blocks;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final Condition[] getConditions() {
        return conditions;
    }

    public final void setConditions(Condition[] conditions) {
        this.conditions = conditions;
    }

    public final Conduct[] getConducts() {
        return conducts;
    }

    public final void setConducts(Conduct[] conducts) {
        this.conducts = conducts;
    }
}
