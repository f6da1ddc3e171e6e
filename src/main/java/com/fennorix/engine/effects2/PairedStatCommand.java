/*
 * Combines one value read from a second actor with a constant and passes the result to
 * ValueOperator, which applies it to a first actor's result slot. readFrom fills the layout, and
 * reset resolves both target nodes once from their slot and mode. execute maps those nodes to live
 * actors on each call, and applyTo does the arithmetic. When either side resolves to an EmptyNode,
 * the command runs once per group member.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.animation.node.EmptyNode;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.AiTerminal;
import com.fennorix.engine.operation.ValueOperator;
import com.fennorix.mathutil.Numbers;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

// result = slotA OP (slotB indexMode constant)
public class PairedStatCommand extends AiTerminal {
    private short slotA;
    private short slotB;
    private byte modeA;
    private byte resultMode;
    private short resultSlot;
    private byte modeB;
    private byte indexMode;
    private int constant;
    private short indexSlot;
    /**
     * Cached by reset; null means the executing node itself is used.
     */
    private SpriteActor targetA;
    private SpriteActor targetB;

    @Override
    public final void readFrom(DataInputStream is) throws IOException {
        // Sixteen bytes in this fixed order. slotA and slotB only select target nodes, while the
        // operand value is read through indexSlot.
        slotA = is.readShort();
        modeA = is.readByte();
        resultSlot = is.readShort();
        resultMode = is.readByte();
        slotB = is.readShort();
        modeB = is.readByte();
        indexSlot = is.readShort();
        indexMode = is.readByte();
        constant = is.readInt();
    }

    @Override
    public final void reset(SpriteActor node) {
        super.reset(node);
        this.targetA = findNodeByMode(node, slotA, modeA);
        this.targetB = findNodeByMode(node, slotB, modeB);
    }

    @Override
    public final int execute(SpriteActor node) {
        SpriteActor actorA = this.targetA == null ? node : node.resolveActor(this.targetA);
        SpriteActor actorB = this.targetB == null ? node : node.resolveActor(this.targetB);
        
        List<?> list1 = (actorA instanceof EmptyNode) ? node.getActors() : null;
        List<?> list2 = (actorB instanceof EmptyNode) ? node.getActors() : null;
        
        // Example: if actorA is an EmptyNode with three members and actorB is a single actor,
        // applyTo runs three times, pairing members 0, 1 and 2 with the same actorB.
        if (list1 != null || list2 != null) {
            SpriteActor a;
            SpriteActor b;
            int count = node.getMemberCount();
            // getMemberCount must not exceed the size of getActors(), or list.get throws.
            for (int i = 0; i < count; i++) {
                a = (list1 != null) ? (SpriteActor) list1.get(i) : actorA;
                b = (list2 != null) ? (SpriteActor) list2.get(i) : actorB;
                applyTo(a, b);
            }
        } else {
            this.applyTo(actorA, actorB);
        }
        
        return 0;
    }

    private void applyTo(SpriteActor actorA, SpriteActor actorB) {
        int val = Numbers.calculate(this.readValue(actorB, modeB, indexSlot), indexMode, constant);

        if (modeA == 3 || modeA == 4) {
            // modes 3 and 4 are applied without a target actor
            ValueOperator.applyOperation(null, modeA, resultSlot, val, resultMode);
        } else {
            ValueOperator.applyOperation(actorA, modeA, resultSlot, val, resultMode);
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
