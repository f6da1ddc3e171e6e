/*
 * Reads a modifier from a stream and applies it to a target actor. The amount is either a fixed
 * int or is read from an actor chosen by threshold and condition. It is then passed to
 * ValueOperator together with targetType, parameter and blendMode.
 */
package com.fennorix.engine.animation.node;

import com.fennorix.engine.ai.AiNodeBase;
import com.fennorix.engine.operation.ValueOperator;
import com.fennorix.io.stream.DataReadable;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public final class ModifierRecord extends AiNodeBase implements DataReadable
{
    private byte blendMode;
    private byte condition;
    private boolean isDirect;
    private boolean useFixed;
    private short threshold;
    private int fixedValue;
    private byte targetType;
    private short parameter;
    private short argument;

    @Override
    public final void readFrom(DataInputStream source) throws IOException
    {
        // Stream order: target type byte, parameter short, blend byte and fixed flag, then either
        // the fixed int or the direct flag, threshold short, condition byte and argument short.
        // The data must follow this order.
        targetType = source.readByte();
        parameter = source.readShort();
        blendMode = source.readByte();
        useFixed = source.readBoolean();
        if (useFixed)
        {
            fixedValue = source.readInt();
        }
        else
        {
            isDirect = source.readBoolean();
            threshold = source.readShort();
            condition = source.readByte();
            argument = source.readShort();
        }
    }

    public final void apply(SpriteActor origin, SpriteActor target)
    {
        if (useFixed)
        {
            applyValue(null, target);
        }
        else
        {
            // When the modifier is not direct, it looks up a node by threshold and condition and
            // falls back to origin when none is found. If the result is an EmptyNode, the modifier
            // is applied once for each member of origin, so the target receives several
            // operations.
            if (!isDirect)
            {
                SpriteActor match = findNodeByMode(origin, threshold, condition);
                SpriteActor actual = (match == null) ? origin : origin.resolveActor(match);
                if (actual instanceof EmptyNode)
                {
                    List list = origin.getActors();
                    // The loop is bounded by getMemberCount rather than the list's size.
                    int count = origin.getMemberCount();
                    for (int index = 0; index < count; index++)
                    {
                        applyValue((SpriteActor) list.get(index), target);
                    }

                }
                else
                {
                    applyValue(actual, target);
                }
            }
            else
            {
                applyValue(origin, target);
            }
        }
    }

    private void applyValue(SpriteActor actual, SpriteActor target)
    {
        int goodsKindCount;
        if (useFixed)
        {
            goodsKindCount = fixedValue;
        }
        else
        {
            goodsKindCount = readValue(actual, condition, argument);
        }

        // these target types are applied without a target actor
        if (targetType == 3 || targetType == 4 || targetType == 6 || targetType == 7)
        {
            ValueOperator.applyOperation(null, targetType, parameter, goodsKindCount, blendMode);
        }
        else
        {
            ValueOperator.applyOperation(target, targetType, parameter, goodsKindCount, blendMode);
        }
    }
}
