/*
 * Manages the map tile sheets. load reads the sheet count from the map index file, sizes an empty
 * sheet array and then notifies listeners. loadMap reads one map, gathers every sheet id its tiles
 * and layer frames use, frees loaded sheets outside that set and loads the missing ones into the
 * same array. The array is created in load and handed to each TileMap built here, so load must run
 * before loadMap or unloadChunks, and dispose leaves it null.
 */
package com.fennorix.engine.entity.map;

import com.fennorix.engine.entity.Entity;
import com.fennorix.engine.runtime.GameEngine;
import com.fennorix.engine.sprite.AnimFrame;
import com.fennorix.engine.sprite.SpriteSheet;
import com.fennorix.platform.media.ResourceLoader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class MapLoader extends Entity {
    private SpriteSheet[] chunks;

    @Override
    public final void load(GameEngine engine) {
        try {
            InputStream inputStream = ResourceLoader.openStream("map/map.bin");
            DataInputStream inputStream0 = new DataInputStream(inputStream);
            // the first short is the number of tile sheets
            short size = inputStream0.readShort();
            // The second header short is read and discarded.
            inputStream0.readShort();
            inputStream0.close();
            chunks = new SpriteSheet[size];
        } catch (Exception e) {
            // On any failure chunks keeps its previous value, but listeners are still notified
            // below.
            System.out.println("map/map.bin load failed!");
        }

        super.notifyListeners(this);
    }

    @Override
    public final void dispose() {
        unloadChunks();
        chunks = null;
        // Caches are cleared only after every sheet has been disposed and the array dropped.
        TileMap.clearCaches();
    }

    /**
     * Loads a map, unloads the tile sheets it does not use and loads the missing ones.
     */
    public final TileMap loadMap(int mapIndex) throws IOException {
        TileMap tileMap = new TileMap(chunks);
        tileMap.load("map/" + mapIndex + ".map");

        // Ids come back in first-seen order with no duplicates; for example, tile triples {2,5,7,
        // -1,0,0, 2,1,1} give [2].
        List chunkIds = collectChunkIds(tileMap);
        unloadUnused(chunks, chunkIds);

        int chunkCount = chunkIds.size();
        for (int i = 0; i < chunkCount; i++) {
            int chunkId = ((Integer) chunkIds.get(i)).intValue();
            // Sheets kept by unloadUnused are reused rather than reloaded, and each id must be
            // below chunks.length. For example, id 4 loads "4.m" from "map/".
            if (chunks[chunkId] == null) {
                chunks[chunkId] = SpriteSheet.load("map/", chunkId + ".m");
            }
        }

        chunkIds.clear();

        return tileMap;
    }

    public final void unloadChunks() {
        // Expects load to have created chunks; each slot is disposed once and then nulled, so a
        // second call is harmless.
        for (int i = 0; i < chunks.length; i++) {
            if (chunks[i] != null) {
                chunks[i].dispose();
                chunks[i] = null;
            }
        }
    }

    private static List collectChunkIds(TileMap tileMap) {
        List chunkIds = new ArrayList();

        short[] tileIds = tileMap.getTileIds();
        // Tile ids come in triples whose first entry is the sheet id, and ids of -1 are skipped.
        int tileCount = tileIds.length / 3;
        for (int i = 0; i < tileCount; i++) {
            short chunkId = tileIds[i * 3];
            if (chunkId != -1 && !chunkIds.contains((int) chunkId)) {
                chunkIds.add(Integer.valueOf(chunkId));
            }
        }

        MapLayer[] tileSheets = tileMap.getTileSheets();
        for (MapLayer tileSheet : tileSheets) {
            ParallaxLayer[] tiles = tileSheet.getTiles();
            for (ParallaxLayer tile : tiles) {
                AnimFrame[] frames = tile.getFrames();
                for (AnimFrame frame : frames) {
                    short chunkId = frame.getSpriteIndex();
                    // Every frame's sprite index in every layer counts as a used sheet.
                    if (!chunkIds.contains((int) chunkId)) {
                        chunkIds.add(Integer.valueOf(chunkId));
                    }
                }
            }
        }

        return chunkIds;
    }

    private static void unloadUnused(SpriteSheet[] chunks, List chunkIds) {
        for (int i = 0; i < chunks.length; i++) {
            // contains(i) boxes i to an Integer, matching the Integer elements built by
            // collectChunkIds.
            if (chunks[i] != null && !chunkIds.contains(i)) {
                chunks[i].dispose();
                chunks[i] = null;
            }
        }
    }

    /**
     * Value notifications are ignored.
     */
    @Override
    public final void onValueChanged(Object source) {

    }
}
