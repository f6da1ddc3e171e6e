/*
 * Works on the actor that the target's layer returns from acquireActor, not on the target itself.
 * It positions that actor from two of its own registers, sets or clears flag 16 with an optional
 * map-cell write, then computes a register value. When acquireActor returns null, nothing changes.
 */
package com.fennorix.engine.effects2;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.io.stream.DataReadable;
import com.fennorix.engine.operation.ValueOperator;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.TargetedTerminal;
import com.fennorix.engine.entity.map.TileMap;

/**
 * Places the resolved actor on the tile held in two of its registers, optionally
 * marks that map cell, and stores a computed value in one of its registers.
 */
public class CompareAndStoreAction extends TargetedTerminal implements DataReadable {

    private short targetReg;
    private byte opType;
    private int operandA;
    private int operandB;
    private boolean emitLine;
    private short leftReg;
    private short rightReg;

    @Override
    public final void readFrom(final DataInputStream stream) throws IOException {
        // The record is 18 bytes: target id, result register, operator byte, two int operands, the
        // boolean, then the two coordinate registers.
        this.targetId = stream.readShort();
        this.targetReg = stream.readShort();
        this.opType = stream.readByte();
        this.operandA = stream.readInt();
        this.operandB = stream.readInt();
        this.emitLine = stream.readBoolean();
        this.leftReg = stream.readShort();
        this.rightReg = stream.readShort();
    }

    @Override
    protected final void applyToTarget(final SpriteActor target) {
        final SpriteActor actor = target.getLayer().acquireActor(target);
        if (actor != null) {
            final TileMap tiledMap = target.getMap();
            // Register values are truncated to short, so 70000 becomes 4464 and coordinates wrap
            // outside -32768..32767.
            final short tileX = (short) actor.extras[this.leftReg];
            final short tileY = (short) actor.extras[this.rightReg];
            actor.setPosition(tileX, tileY);
            if (this.emitLine) {
                actor.setFlag(16);
                // The cell attribute depends on flag 1 and the layer index. Flag 1 set with layer
                // index 0 gives 0, flag 1 set on any other layer gives 1, and flag 1 clear gives
                // 2.
                if (actor.checkFlag(1)) {
                    tiledMap.setCellAttribute(tileX, tileY, (byte) ((actor.getLayerIndex() == 0) ? 0 : 1));
                } else {
                    tiledMap.setCellAttribute(tileX, tileY, (byte) 2);
                }
            } else {
                actor.clearFlag(16);
            }
            // The operand comes from the target's register, but the result is stored in the
            // acquired actor's register. These are the same slot only when acquireActor returns
            // the target itself.
            actor.extras[this.targetReg] = ValueOperator.evaluateWithRandom(this.opType, target.extras[this.targetReg],
                    this.operandA, this.operandB);
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
