/*
 * Picks a random map cell of one type and writes its pixel centre into two of the target's extras
 * slots. reset caches the matching cell indices for the source type, so it must run before
 * applyToTarget. Mode 0 narrows them to cells whose top-left corner lies inside the camera view,
 * mode 1 uses them all, and placeAtRandomSlot makes the pick. dispose drops both lists.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.entity.map.TileMap;
import com.fennorix.engine.ai.TargetedTerminal;
import com.fennorix.io.stream.DataReadable;
import com.fennorix.mathutil.Numbers;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// Writes a random cell position of the given type into two coordinate slots;
// mode 0 only picks cells inside the view
public class RandomPositionCommand extends TargetedTerminal implements DataReadable {
    private short outSlotX;
    private short outSlotY;
    private byte mode;
    private byte source;
    private List tileIds;
    /**
     * A scratch list reused by mode 0: it is created on first use and cleared on each call.
     */
    private List candidates;

    @Override
    public final void readFrom(DataInputStream is) throws IOException {
        targetId = is.readShort();
        outSlotX = is.readShort();
        outSlotY = is.readShort();
        // The source byte comes before the mode byte in the stream, the reverse of the field
        // declarations.
        source = is.readByte();
        mode = is.readByte();
    }

    @Override
    public final void reset(SpriteActor node) {
        super.reset(node);
        tileIds = node.getMap().getCellIndicesByType(this.source);
    }

    @Override
    protected final void applyToTarget(SpriteActor actor) {
        TileMap fieldMap = actor.getMap();
        switch (this.mode) {
            case 0:
                if (this.candidates == null) this.candidates = new ArrayList();
                this.candidates.clear();
                for (Integer tileUid : (List<Integer>) this.tileIds) {
                    int tid = tileUid.intValue();
                    int tileRow = tid / fieldMap.getColumns();
                    int tileX = (tid - fieldMap.getColumns() * tileRow) * fieldMap.getTileWidth();
                    int tileY = tileRow * fieldMap.getTileHeight();
                    // The bounds are inclusive and test the tile's top-left pixel, not its centre,
                    // so a tile that extends past the right or bottom view edge can still qualify.
                    if (tileX >= TileMap.getCameraX() && tileX <= TileMap.getViewRight() &&
                        tileY >= TileMap.getCameraY() && tileY <= TileMap.getViewBottom()) {
                        this.candidates.add(Integer.valueOf(tid));
                    }
                }
                this.placeAtRandomSlot(fieldMap, actor, this.candidates);
                break;
            case 1:
                this.placeAtRandomSlot(fieldMap, actor, this.tileIds);
                break;
            default:
                break;
        }
    }

    private void placeAtRandomSlot(TileMap fieldMap, SpriteActor actor, List ids) {
        // An empty list, for example when no matching cell is in view, leaves both extras slots
        // unchanged.
        if (ids.isEmpty()) return;
        int tid = (Integer) ids.get(Numbers.randomBelow(ids.size()));
        // Example: with 20 columns and 16-pixel tiles, cell 47 gives row 2 and column 7, so x =
        // 7*16+8 = 120 and y = 2*16+8 = 40.
        int row = tid / fieldMap.getColumns();
        int col = tid - fieldMap.getColumns() * row;
        actor.extras[this.outSlotX] = col * fieldMap.getTileWidth() + (fieldMap.getTileWidth() >> 1);
        actor.extras[this.outSlotY] = row * fieldMap.getTileHeight() + (fieldMap.getTileHeight() >> 1);
    }

    @Override
    public final void dispose() {
        super.dispose();
        if (this.candidates != null) {
            this.candidates.clear();
            this.candidates = null;
        }
        this.tileIds = null;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
