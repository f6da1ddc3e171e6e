package com.fennorix.engine.entity.map;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.sprite.SpriteSheet;
import com.fennorix.io.stream.DataReadable;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One drawable layer made of {@link ParallaxLayer} slots, read from a stream.
 */
public final class MapLayer implements DataReadable, Refreshable {

    private short offsetX;
    private short offsetY;
    private short width;
    private short height;
    private ParallaxLayer[] tiles;

    private SpriteSheet[] sources;

    public MapLayer(SpriteSheet[] chunks) {
        sources = chunks;
    }

    @Override
    public final void readFrom(DataInputStream inputStream) throws IOException {
        offsetX = inputStream.readShort();
        offsetY = inputStream.readShort();
        width = inputStream.readShort();
        height = inputStream.readShort();

        // The count is a signed short; a negative value makes the allocation throw
        // NegativeArraySizeException.
        int tileCount = inputStream.readShort();
        tiles = new ParallaxLayer[tileCount];
        for (int i = 0; i < tileCount; i++) {
            // Every slot gets the same sheet array that was passed to this layer.
            tiles[i] = new ParallaxLayer(sources);
            tiles[i].readFrom(inputStream);
        }
    }

    public final short getOffsetX() {
        return offsetX;
    }

    public final short getOffsetY() {
        return offsetY;
    }

    public final short getWidth() {
        return width;
    }

    public final short getHeight() {
        return height;
    }

    public final ParallaxLayer[] getTiles() {
        return tiles;
    }

    /**
     * Advances the cursor {@code {slotIndex, counter}}.
     *
     * <p>While the counter is below the current slot's value it only grows;
     * otherwise it resets and the cursor moves to the next slot, wrapping to
     * the first one.</p>
     */
    public final void advanceCursor(short[] cursor) {
        // cursor[0] must be a valid slot index; an empty tiles array throws here.
        ParallaxLayer layer = tiles[cursor[0]];
        // With a slot value of 2 the counter goes 0, 1, 2, then resets and moves on, so each slot
        // lasts value + 1 calls.
        if (cursor[1] < layer.getLayerIndex()) {
            cursor[1] = (short) (cursor[1] + 1);
            return;
        }

        cursor[1] = 0;
        cursor[0] = (short) (cursor[0] + 1);
        // Wrapping keeps cursor[0] in range for draw.
        if (cursor[0] >= tiles.length) {
            cursor[0] = 0;
        }
    }

    /**
     * Renders the slot selected by {@code cursor[0]} at {@code [x, y]}.
     */
    public final void draw(DrawSurface graphics, int x, int y, short[] cursor) {
        tiles[cursor[0]].render(graphics, x, y);
    }

    @Override
    public final void dispose() {
        // Only valid after readFrom and only once, since tiles is null otherwise.
        for (int i = 0; i < tiles.length; i++) {
            if (tiles[i] != null) {
                tiles[i].dispose();
                tiles[i] = null;
            }
        }
        tiles = null;
    }
}
