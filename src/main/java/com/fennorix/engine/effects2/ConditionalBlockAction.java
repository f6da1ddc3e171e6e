/*
 * Searches the running actor's layer for the first actor that passes a type filter and a set of
 * child conditions, then maps it onto the running actor with mapActor. readFrom builds the
 * children from tagged records. reset stores the layer's actor list and a context node and lets
 * each child prepare, and execute then scans the stored list. reset must run before execute, since
 * candidates is only assigned there.
 */
package com.fennorix.engine.effects2;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

import com.fennorix.io.stream.DataReadable;
import com.fennorix.engine.animation.node.FrameAnimationNode;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.AiTerminal;

public class ConditionalBlockAction extends AiTerminal implements DataReadable {

    private short targetType;
    private byte matchType;
    private byte matchValue;
    private byte mode;
    private Trigger[] children;
    private ArrayList candidates;
    private SpriteActor filteredContext;

    @Override
    public final void readFrom(final DataInputStream stream) throws IOException {
        this.targetType = stream.readShort();
        this.matchType = stream.readByte();
        // matchValue is present in the stream only when matchType is 7, so the record length
        // depends on matchType.
        if (this.matchType == 7) {
            this.matchValue = stream.readByte();
        }
        this.mode = stream.readByte();
        this.children = new Trigger[stream.readShort()];
        for (int i = 0; i < this.children.length; ++i) {
            // Each child is preceded by a tag byte: 0 creates a ConditionAction and 1 a
            // FlagCondition. Any other tag leaves the slot null before readFrom is called on it.
            switch (stream.readByte()) {
                case 0: {
                    this.children[i] = new ConditionAction(this, this);
                    break;
                }
                case 1: {
                    this.children[i] = new FlagCondition(this, this);
                    break;
                }
            }
            this.children[i].readFrom(stream);
        }
    }

    @Override
    public final void reset(final SpriteActor actor) {
        super.reset(actor);
        // The candidate list and the context node are stored here and read by execute, which does
        // not fetch them again.
        this.candidates = actor.getLayer().getActors();
        this.filteredContext = this.findNode(actor, this.targetType);
        Trigger[] children;
        for (int length = (children = this.children).length, i = 0; i < length; ++i) {
            children[i].run(actor);
        }
    }

    @Override
    public final int execute(final SpriteActor actor) {
        final SpriteActor filteredContext = this.filteredContext;
        // When no context node was found, the running actor itself is passed as the mapping
        // context.
        final SpriteActor mapCtx = (filteredContext == null) ? actor : filteredContext;
        for (SpriteActor spriteActor : (ArrayList<SpriteActor>) this.candidates) {
            boolean b;
            // The filter works as follows. matchType -1 accepts every actor; otherwise baseInfo[0]
            // must equal matchType. Type 7 adds a clampDefense check: matchValue -3 needs a
            // non-negative result, -2 accepts any result, and other values need equality.
            if (this.matchType == -1) {
                b = true;
            } else if (spriteActor.baseInfo[0] == this.matchType) {
                if (this.matchType == 7) {
                    switch (this.matchValue) {
                        case -3: {
                            b = (((FrameAnimationNode) spriteActor).clampDefense() >= 0);
                            break;
                        }
                        case -2: {
                            b = true;
                            break;
                        }
                        default: {
                            b = (this.matchValue == ((FrameAnimationNode) spriteActor).clampDefense());
                            break;
                        }
                    }
                } else {
                    b = true;
                }
            } else {
                b = false;
            }
            if (!b) {
                continue;
            }
            boolean truePassed = false;
        // Mode 0 requires every child to pass, so zero children pass everything. Mode 1 requires
        // at least one child to pass, so zero children pass nothing. Any other mode rejects all
        // candidates.
        modeSwitch:
            switch (this.mode) {
                case 0: {
                    truePassed = true;
                    for (int i = 0; i < this.children.length; ++i) {
                        if (!this.children[i].check(spriteActor)) {
                            truePassed = false;
                            break modeSwitch;
                        }
                    }
                    break;
                }
                case 1: {
                    truePassed = false;
                    for (Trigger trigger : this.children) {
                        if (trigger.check(spriteActor)) {
                            truePassed = true;
                            break;
                        }
                    }
                    break;
                }
                default: {
                    truePassed = false;
                    break;
                }
            }
            // Only the first passing candidate is mapped. The scan stops there, and execute
            // returns 0 whether or not a match was found.
            if (truePassed) {
                actor.mapActor(mapCtx, spriteActor);
                break;
            }
        }
        return 0;
    }

    @Override
    public final void dispose() {
        super.dispose();
        // Disposal drops the children but leaves candidates and filteredContext as the last reset
        // set them.
        for (int i = 0; i < this.children.length; ++i) {
            this.children[i] = null;
        }
        this.children = null;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
