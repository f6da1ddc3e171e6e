/*
 * Reads a target id and an x/y offset, then clears a map cell attribute for the target and moves
 * it relative to the current camera origin.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.entity.map.TileMap;
import com.fennorix.engine.ai.TargetedTerminal;
import com.fennorix.io.stream.DataReadable;

import java.io.DataInputStream;
import java.io.IOException;

// Moves the target to the view origin plus a fixed offset
public class OffsetPositionCommand extends TargetedTerminal implements DataReadable {
    private short offsetX;
    private short offsetY;

    @Override
    public final void readFrom(DataInputStream is) throws IOException {
        targetId = is.readShort();
        offsetX = is.readShort();
        offsetY = is.readShort();
    }

    @Override
    protected final void applyToTarget(SpriteActor actor) {
        // This runs before setPosition, so the cell taken from baseInfo entries 7 and 8 reflects
        // the actor before the move.
        actor.getMap().clearCellAttribute(actor.baseInfo[7], actor.baseInfo[8]);
        // Example: camera x 320 and offsetX -16 give x 304; sums outside the short range wrap when
        // cast.
        actor.setPosition(
            (short)(TileMap.getCameraX() + this.offsetX),
            (short)(TileMap.getCameraY() + this.offsetY)
        );
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
