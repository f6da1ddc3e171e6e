/*
 * Checks which tile values lie under an area of the target actor. checkType picks one of six
 * areas, and test turns that area into ranges of columns and rows and reads each cell with
 * getCellValueDirect, whose first argument is fixed at 2. When matchIfFound is true, the first
 * cell holding any listed id passes the condition. When it is false, such a cell fails it, and the
 * condition passes only if no cell matches.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.TargetedCondition;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.entity.map.TileMap;
import com.fennorix.util.math.geom.Bounds;
import java.io.DataInputStream;
import java.io.IOException;

public class TileCondition extends TargetedCondition {

    private byte[] tileIds;

    private byte checkType;

    private boolean matchIfFound;

    @Override
    protected final boolean test(SpriteActor spriteActor) {
        Bounds bounds = null;
        // A checkType outside 0 to 5 leaves bounds null, so the result is false in both modes.
        switch (checkType) {
            case 0:
                bounds = spriteActor.getHitArea();
                break;
            case 1:
                bounds = spriteActor.getTileAtMouse();
                break;
            case 2:
                bounds = spriteActor.getTileUnder();
                break;
            case 3:
                bounds = spriteActor.getTileForRender();
                break;
            case 4:
                bounds = spriteActor.getTileAtPosition();
                break;
            case 5:
                bounds = spriteActor.getCurrentTile();
                break;
        }

        boolean result = false;

        if (bounds != null) {
            TileMap tileMap = spriteActor.getMap();
            // Example: with tile width 16, x 20 and right edge 52, columns run from 20/16 = 1 to
            // 51/16 = 3. The minus 1 keeps an edge lying on a tile boundary out of the next tile,
            // so right 48 gives 47/16 = 2.
            int startCol = bounds.x / tileMap.getTileWidth();
            int endCol = (bounds.getRight() - 1) / tileMap.getTileWidth();
            int startRow = bounds.y / tileMap.getTileHeight();
            int endRow = (bounds.getBottom() - 1) / tileMap.getTileHeight();
            for (int row = startRow; row <= endRow; ++row) {
                for (int col = startCol; col <= endCol; ++col) {
                    byte cellValue = tileMap.getCellValueDirect((byte) 2, col, row);
                    // The first matching cell decides the result at once, and later cells are not
                    // read.
                    for (int tileIdx = 0; tileIdx < tileIds.length; tileIdx++) {
                        if (matchIfFound) {
                            if (cellValue == tileIds[tileIdx]) {
                                return true;
                            }
                        } else {
                            if (cellValue == tileIds[tileIdx]) {
                                return false;
                            }
                        }
                    }
                }
            }

            // This is reached only when no cell matched, so absence passes in the negative mode
            // and the positive mode stays false. An empty tileIds list behaves the same way.
            if (!matchIfFound) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        targetId = dataInputStream.readShort();
        checkType = dataInputStream.readByte();
        matchIfFound = dataInputStream.readBoolean();
        // The count is a signed short, so a negative value makes the array allocation throw
        // NegativeArraySizeException.
        short tileIdsCount = dataInputStream.readShort();

        tileIds = new byte[tileIdsCount];
        for (int i = 0; i < tileIdsCount; i++) {
            tileIds[i] = dataInputStream.readByte();
        }
    }
}
