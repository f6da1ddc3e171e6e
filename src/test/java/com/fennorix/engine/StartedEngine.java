package com.fennorix.engine;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.StandInGraphics;
import com.fennorix.engine.game.Game;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.platform.media.RecordStore;

/**
 * Starts the engine as the program does (Game activity, first GL frame runs initScreen) on data files the
 * test writes under the internal root, where they win over the assets.
 */
public final class StartedEngine {
    public interface Out {
        void write(DataOutputStream out) throws IOException;
    }

    public static byte[] bytes(Out body) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try {
            body.write(new DataOutputStream(b));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return b.toByteArray();
    }

    public static void put(Game app, String path, byte[] data) {
        File f = new File(app.getFilesPath(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void actor(DataOutputStream o, int index, int classId, int flags, int x, int y, int action,
            int record, int key, int... extras) throws IOException {
        short[] b = new short[25];
        b[0] = (short) classId;
        b[1] = (short) index;
        b[2] = (short) flags;
        b[4] = b[5] = -1;
        b[6] = 1;
        b[7] = (short) x;
        b[8] = (short) y;
        b[9] = (short) action;
        b[13] = (short) record;
        b[14] = 2;
        b[15] = 4;
        b[24] = (short) key;
        o.writeShort(b.length);
        for (short v : b) o.writeShort(v);
        o.writeShort(extras.length);
        for (int v : extras) o.writeInt(v);
    }

    private static void box(DataOutputStream o, int... r) throws IOException {
        o.writeBoolean(r.length == 0);
        for (int v : r) o.writeShort(v);
    }

    /**
     * Scene 1: a 8x4 map of 16 px tiles, cell (5, 2) blocked; actors 0 attacker (SimpleNode at 40,40 facing
     * left, action 1 strikes 30..10 px before it), 1 enemy (FrameAnimationNode of enemy record 0: 100 hp,
     * defence 5, key 5, at 20,40), 2 template (SimpleNode off the scene). System variables of types 0, 3
     * (2 values), 1, 2; one task.
     */
    public static Map<String, byte[]> sceneFiles() {
        Map<String, byte[]> f = new HashMap<>();
        f.put("scene/scene.bin", bytes(o -> {
            o.writeInt(0);
            o.writeInt(0);
            o.writeInt(0);
            o.writeShort(2);
            o.writeShort(0);
            o.writeShort(16);
            o.writeShort(0);
            o.writeShort(0);
            o.writeShort(1); // spawn groups
            o.writeShort(1);
            o.writeShort(7);
            o.writeByte(1);
            o.writeByte(2);
            o.writeShort(3);
            o.writeShort(4);
        }));
        f.put("map/1.map", bytes(o -> {
            o.writeInt(1);
            for (int v : new int[] {16, 16, 8, 4, 1, 1, 0, 0, 100, 100}) o.writeShort(v);
            o.writeInt(3); // one tile, without an image: the map draws as nothing
            for (int v : new int[] {-1, 0, 0}) o.writeShort(v);
            for (int i = 0; i < 32; i++) o.writeShort(0);
            o.writeShort(0);
            o.writeShort(0);
            byte[] types = new byte[32];
            types[2 * 8 + 5] = 1;
            o.write(types);
        }));
        f.put("scene/script/1.script", bytes(o -> o.writeShort(0)));
        f.put("animation/animation.bin", bytes(o -> {
            o.writeShort(0);
            o.writeShort(-1);
            o.writeShort(1);
        }));
        f.put("animation/0.a", bytes(o -> {
            o.writeByte(0);
            o.writeShort(2);
            for (int seq = 0; seq < 2; seq++) {
                o.writeShort(1);
                box(o, -8, -32, 16, 32);
                box(o);
                box(o);
                box(o);
                if (seq == 1) box(o, -30, -16, 20, 16);
                else box(o);
                box(o, -4, -16, 8, 16);
                for (int v : new int[] {0, 0, 100, 100}) o.writeShort(v);
                o.writeByte(0);
                for (int v : new int[] {16, 32, 0, 0, 0}) o.writeShort(v);
            }
        }));
        f.put("scene/1.scene", bytes(o -> {
            o.writeShort(3);
            actor(o, 0, 6, 8 | 16, 40, 40, 1, 0, -1, 7);
            actor(o, 1, 7, 8 | 16 | 32, 20, 40, 0, 0, 5);
            actor(o, 2, 6, 0, 100, 24, 0, 0, -1, 3);
        }));
        f.put("scene/gamedata/gamedata.bin", bytes(o -> {
            o.writeInt(0);
            o.writeInt(0);
            o.writeShort(-1);
            o.writeShort(0);
            o.writeByte(0);
            for (int i = 0; i < 9; i++) {
                for (int v : new int[] {0, -1, -1, -1, -1}) o.writeShort(v);
            }
            o.writeShort(1); // version
            o.writeShort(1); // tasks
            o.writeInt(0);
            o.writeByte(0);
            o.writeInt(0);
            o.writeShort(4); // system variables
            o.writeByte(0);
            o.writeByte(3);
            o.writeShort(2);
            o.writeByte(1);
            o.writeByte(2);
            for (int t = 2; t < 9; t++) o.writeShort(0);
            o.writeShort(1); // enemy records
            o.write(new byte[15]);
            for (int p = 0; p < 32; p++) {
                float base = p <= 1 ? 100 : p == 6 ? 5 : 0;
                for (float v : new float[] {0, 0, 0, base, 9999}) o.writeFloat(v);
            }
            for (int t = 10; t < 14; t++) o.writeShort(0);
        }));
        return f;
    }

    /** A fresh engine started on the files given (path under res/ to content). */
    public static EngineFacade start(Map<String, byte[]> files) {
        StandInGraphics.enabled = true;
        EngineFacade engine = new EngineFacade();
        RecordStore.reset();
        ActivityController<Game> c = Robolectric.buildActivity(Game.class);
        for (Map.Entry<String, byte[]> f : files.entrySet()) {
            put(c.get(), f.getKey(), f.getValue());
        }
        c.setup();
        ((StandInGraphics) Gdx.graphics).drawFrame();
        return engine;
    }

    /** Disposes the engine, so the next getInstance() makes a new one. */
    public static void stop() {
        EngineFacade.getInstance().dispose();
        RecordStore.reset();
        StandInGraphics.enabled = Boolean.getBoolean("gdx.standin");
    }
}
