/*
 * Reads a target id, an opcode and an argument. On application it dispatches on the opcode to one
 * of three actor methods.
 */
package com.fennorix.engine.effects2;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.io.stream.DataReadable;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.TargetedTerminal;

/**
 * Applies one of three operations, selected by an opcode, to the target actor.
 */
public class SwitchAction extends TargetedTerminal implements DataReadable {

    private byte op;
    private short arg;

    @Override
    public final void readFrom(final DataInputStream stream) throws IOException {
        this.targetId = stream.readShort();
        this.op = stream.readByte();
        // The argument is always read, even for opcode 2, which ignores it, so every record keeps
        // the same five-byte length.
        this.arg = stream.readShort();
    }

    @Override
    protected final void applyToTarget(final SpriteActor target) {
        // Opcode 0 passes the argument to setState and opcode 1 passes it to startMove. Opcode 2
        // calls clearAttachedIds, and any other opcode does nothing.
        switch (this.op) {
            case 0: {
                target.setState(this.arg);
                break;
            }
            case 1: {
                target.startMove(this.arg);
                break;
            }
            case 2: {
                target.clearAttachedIds();
                break;
            }
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
