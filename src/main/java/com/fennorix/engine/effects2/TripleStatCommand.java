/*
 * Combines values read from two actors through an operation mode and passes the result to
 * ValueOperator, which applies it to a third actor's result slot. readFrom fills a 17-byte layout,
 * and reset resolves the three target nodes once from slot and mode. execute maps them to live
 * actors on each call, and applyTo does the arithmetic. If any side is an EmptyNode, the command
 * runs once per group member.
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

// result = slotA OP (slotB opMode slotC)
public class TripleStatCommand extends AiTerminal {
    private short slotA;
    private byte mode;
    private byte modeB;
    private byte modeC;
    private short resultSlot;
    private byte resultMode;
    private short indexSlot;
    private byte opMode;
    private short indexSlotC;
    private short slotC;
    private short slotB;
    /**
     * Set by reset; null means execute uses the executing actor itself.
     */
    private SpriteActor scopeA;
    private SpriteActor scopeB;
    private SpriteActor scopeC;

    @Override
    public final void readFrom(DataInputStream is) throws IOException {
        // slotA, slotB and slotC only select target nodes. The operand values come from indexSlot
        // and indexSlotC, and no value is read from actor A.
        slotA = is.readShort();
        mode = is.readByte();
        resultSlot = is.readShort();
        resultMode = is.readByte();
        slotB = is.readShort();
        modeB = is.readByte();
        indexSlot = is.readShort();
        opMode = is.readByte();
        slotC = is.readShort();
        modeC = is.readByte();
        indexSlotC = is.readShort();
    }

    @Override
    public final void reset(SpriteActor node) {
        super.reset(node);
        this.scopeA = findNodeByMode(node, this.slotA, this.mode);
        this.scopeB = findNodeByMode(node, this.slotB, this.modeB);
        this.scopeC = findNodeByMode(node, this.slotC, this.modeC);
    }

    @Override
    public final int execute(SpriteActor actor) {
        SpriteActor a = this.scopeA == null ? actor : actor.resolveActor(this.scopeA);
        SpriteActor b = this.scopeB == null ? actor : actor.resolveActor(this.scopeB);
        SpriteActor c = this.scopeC == null ? actor : actor.resolveActor(this.scopeC);
        List<?> listA = (a instanceof EmptyNode) ? actor.getActors() : null;
        List<?> listB = (b instanceof EmptyNode) ? actor.getActors() : null;
        List<?> listC = (c instanceof EmptyNode) ? actor.getActors() : null;
        
        // Each list is actor.getActors(), so members are paired by the same index, and a side that
        // is not an EmptyNode stays fixed across the loop.
        if (listA != null || listB != null || listC != null) {
            SpriteActor targetA, targetB, targetC;
            int count = actor.getMemberCount();
            for (int i = 0; i < count; i++) {
                targetA = (listA == null) ? a : (SpriteActor) listA.get(i);
                targetB = (listB == null) ? b : (SpriteActor) listB.get(i);
                targetC = (listC == null) ? c : (SpriteActor) listC.get(i);
                applyTo(targetA, targetB, targetC);
            }
        } else {
            this.applyTo(a, b, c);
        }
        return 0;
    }

    private void applyTo(SpriteActor actorA, SpriteActor actorB, SpriteActor actorC) {
        int valB = this.readValue(actorB, this.modeB, this.indexSlot);
        int valC = this.readValue(actorC, this.modeC, this.indexSlotC);
        int val = Numbers.calculate(valB, this.opMode, valC);

        // Modes 3, 4, 6 and 7 pass a null actor to ValueOperator, so actorA is ignored for them;
        // this is a wider set than the two such modes in PairedStatCommand.
        if (this.mode == 3 || this.mode == 4 || this.mode == 6 || this.mode == 7) {
            ValueOperator.applyOperation(null, this.mode, this.resultSlot, val, this.resultMode);
        } else {
            ValueOperator.applyOperation(actorA, this.mode, this.resultSlot, val, this.resultMode);
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
