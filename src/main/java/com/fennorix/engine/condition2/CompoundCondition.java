/*
 * Evaluates a rule of the form (first opcode second) operator third. The first operand is always
 * read from an actor, and the second and third come from an actor or from a constant in the
 * stream. load reads this layout, and reset must run before check so the reference nodes are
 * looked up with findNodeByMode. check maps those nodes to the actors to read, uses the first
 * grouped actor wherever a node resolves to an EmptyNode, and matchesAll reads, combines and
 * compares the three values.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.AiCondition;
import com.fennorix.engine.animation.node.EmptyNode;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.mathutil.Numbers;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class CompoundCondition extends AiCondition {

    private byte primaryType;

    private short primaryId;

    private SpriteActor firstNode;

    private byte secondaryType;

    private short secondaryId;

    private SpriteActor secondaryNode;

    private byte thirdType;

    private short thirdId;

    private SpriteActor thirdNode;

    /**
     * Arithmetic code passed to Numbers.calculate to combine the first and second operands.
     */
    private byte opcode;

    /**
     * Comparison code passed to Numbers.compare between the combined value and the third operand.
     */
    private byte operator;

    private short primaryIndex;

    private short secondaryIndex;

    /**
     * Used as the second operand whenever useSecondaryRef is false.
     */
    private int fixedFirst;

    private short thirdIndex;

    /**
     * Used as the third operand whenever useThirdRef is false.
     */
    private int fixedThird;

    private boolean useSecondaryRef;

    private boolean useThirdRef;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        // The stream order is the primary reference (id, type, index), opcode, then a flag
        // choosing either a secondary reference or a 4-byte constant, then operator, then the same
        // choice for the third operand. The reads must keep this order to stay aligned with the
        // data.
        primaryId = dataInputStream.readShort();
        primaryType = dataInputStream.readByte();
        primaryIndex = dataInputStream.readShort();
        opcode = dataInputStream.readByte();
        useSecondaryRef = dataInputStream.readBoolean();
        if (useSecondaryRef) {
            secondaryId = dataInputStream.readShort();
            secondaryType = dataInputStream.readByte();
            secondaryIndex = dataInputStream.readShort();
        } else {
            fixedFirst = dataInputStream.readInt();
        }

        operator = dataInputStream.readByte();
        useThirdRef = dataInputStream.readBoolean();
        if (useThirdRef) {
            thirdId = dataInputStream.readShort();
            thirdType = dataInputStream.readByte();
            thirdIndex = dataInputStream.readShort();
        } else {
            fixedThird = dataInputStream.readInt();
        }
    }

    @Override
    public final void reset(SpriteActor spriteActor) {
        super.reset(spriteActor);
        // The primary node is always looked up. The others are looked up only when their flag says
        // the operand comes from an actor.
        firstNode = findNodeByMode(spriteActor, primaryId, primaryType);
        if (useSecondaryRef) {
            secondaryNode = findNodeByMode(spriteActor, secondaryId, secondaryType);
        }

        if (useThirdRef) {
            thirdNode = findNodeByMode(spriteActor, thirdId, thirdType);
        }
    }

    @Override
    public final boolean check(SpriteActor spriteActor) {
        // A null node makes the operand refer to the tested actor itself. Otherwise resolveActor
        // maps the stored node to the actor to read.
        SpriteActor primaryActor = firstNode == null ? spriteActor : spriteActor
                .resolveActor(firstNode);
        SpriteActor secondaryActor = secondaryNode == null ? spriteActor : spriteActor
                .resolveActor(secondaryNode);
        SpriteActor tertiaryActor = thirdNode == null ? spriteActor : spriteActor
                .resolveActor(thirdNode);

        List groupedActors1;
        // An EmptyNode result is replaced by the tested actor's actor list, and only that list's
        // first entry is used below.
        if (primaryActor instanceof EmptyNode) {
            groupedActors1 = spriteActor.getActors();
        } else {
            groupedActors1 = null;
        }

        List groupedActors2;
        if (secondaryActor instanceof EmptyNode) {
            groupedActors2 = spriteActor.getActors();
        } else {
            groupedActors2 = null;
        }

        List groupedActors3;
        if (tertiaryActor instanceof EmptyNode) {
            groupedActors3 = spriteActor.getActors();
        } else {
            groupedActors3 = null;
        }

        if (groupedActors1 != null || groupedActors2 != null
                || groupedActors3 != null) {
            // If any operand is grouped, at least one member is required before element 0 is
            // taken. With a member count of zero the condition fails.
            if (spriteActor.getMemberCount() > 0) {
                SpriteActor actor1;

                if (groupedActors1 != null) {
                    actor1 = (SpriteActor) groupedActors1.get(0);
                } else {
                    actor1 = primaryActor;
                }

                SpriteActor actor2;
                if (groupedActors2 != null) {
                    actor2 = (SpriteActor) groupedActors2.get(0);
                } else {
                    actor2 = secondaryActor;
                }

                SpriteActor actor3;
                if (groupedActors3 != null) {
                    actor3 = (SpriteActor) groupedActors3.get(0);
                } else {
                    actor3 = tertiaryActor;
                }

                // Example: a grouped primary with plain secondary and tertiary actors calls
                // matchesAll(list.get(0), secondaryActor, tertiaryActor).
                return this.matchesAll(actor1, actor2, actor3);
            }

            return false;
        }

        return matchesAll(primaryActor, secondaryActor, tertiaryActor);
    }

    private boolean matchesAll(SpriteActor spriteActor1, SpriteActor spriteActor2,
                               SpriteActor spriteActor3) {
        // Example: first value 5, constant second 3 and constant third 8 give compare(calculate(5,
        // opcode, 3), operator, 8).
        int value1 = readValue(spriteActor1, primaryType, primaryIndex);
        int value2;
        if (useSecondaryRef) {
            value2 = readValue(spriteActor2, secondaryType, secondaryIndex);
        } else {
            value2 = fixedFirst;
        }

        int value3;
        if (useThirdRef) {
            value3 = readValue(spriteActor3, thirdType, thirdIndex);
        } else {
            value3 = fixedThird;
        }

        // value1 is overwritten, so the comparison sees the combined result and not the raw first
        // value.
        value1 = Numbers.calculate(value1, opcode, value2);

        return Numbers.compare(value1, operator, value3);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
