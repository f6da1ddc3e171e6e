package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import android.view.KeyEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.StandInGraphics;
import com.fennorix.core.net.HttpHelper;
import com.fennorix.engine.StartedEngine;
import com.fennorix.engine.controls.Dialog2;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.runtime.GameEngine;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<GameActivity> controller;

    /** Starts GameActivity with the given ui/ui.js under the internal root and draws the first frame. */
    private GameEngine start(String script) {
        return start(Map.of(), script);
    }

    /** The same with more files (path under res/ to content) under the internal root. */
    private GameEngine start(Map<String, byte[]> files, String script) {
        StandInGraphics.enabled = true;
        HttpHelper.server = "http://127.0.0.1:9";
        controller = Robolectric.buildActivity(GameActivity.class);
        files.forEach((path, data) -> StartedEngine.put(controller.get(), path, data));
        if (script != null) {
            StartedEngine.put(controller.get(), "ui/ui.js", script.getBytes(StandardCharsets.UTF_8));
        }
        controller.setup();
        frame();
        return EngineFacade.getInstance();
    }

    private static void frame() {
        ((StandInGraphics) Gdx.graphics).drawFrame();
    }

    private static void key(int code) {
        View view = ((StandInGraphics) Gdx.graphics).getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        frame();
    }

    @After
    public void tearDown() {
        StartedEngine.stop();
    }

    @Test
    public void startRunsTheScriptAndDrawsFrames() {
        GameEngine engine = start(null);
        // hs_main(engine) in ui/ui.js showed its title form
        assertEquals(1, engine.getUIAddin().getForms().size());
        long frames = engine.getRuntime();
        for (int i = 0; i < 5; i++) {
            frame();
        }
        assertEquals(frames + 5, engine.getRuntime());
    }

    @Test
    public void backKeyRunsTheActiveFormsBackKeyHandler() throws Exception {
        GameEngine engine = start("var log = [], form;"
                + "function hs_main(engine) { form = new Packages.com.fennorix.engine.controls.Dialog2(100, 100);"
                + " form.addBackKey('onBack'); form.showDialog(); }"
                + "function onBack() { log.push('back'); if (log.length == 2) form.close(); }"
                + "function read() { return log.join(); }");
        key(KeyEvent.KEYCODE_BACK);
        assertEquals("back", engine.getResourceManager().callFunction("read"));
        assertEquals(1, engine.getUIAddin().getForms().size());
        key(KeyEvent.KEYCODE_BACK);
        assertNull(engine.getUIAddin().getActiveForm());
        // no form open: the back key does nothing
        key(KeyEvent.KEYCODE_BACK);
        assertEquals("back,back", engine.getResourceManager().callFunction("read"));
    }

    @Test
    public void gameFormOpensWhileAGuideStepWaitsForItsTitledForm() throws Exception {
        Map<String, byte[]> files = StartedEngine.sceneFiles();
        // guide 1, one step: on the form titled "bag" its control "bag" (flag 1: by name), predicate onGuide
        files.put("ui/guide.bin", StartedEngine.bytes(o -> {
            o.writeInt(1);
            o.writeInt(1);
            o.writeInt(1);
            o.writeUTF("bag");
            o.writeShort(1);
            o.writeUTF("bag");
            o.writeShort(-1);
            o.writeShort(-1);
            o.writeUTF("onGuide");
        }));
        // bag.u: no animations; a Dialog2 (4) named "bag", 100x100, visible, enabled, no keys, text -1,
        // titled "bag"; no state frames, no children
        files.put("ui/bag.u", StartedEngine.bytes(o -> {
            o.writeShort(0);
            o.writeByte(4);
            o.writeUTF("bag");
            o.writeInt(0);
            for (int v : new int[] {0, 0, 100, 100, 0, 0, 100, 100}) o.writeShort(v);
            o.write(new byte[] {1, 0, 1, 0, 0, 0, 0, -1, -1});
            for (int i = 0; i < 5; i++) o.writeInt(0);
            o.writeShort(0);
            o.writeInt(-1);
            o.writeShort(0);
            o.writeBoolean(false);
            o.writeShort(0);
            o.writeUTF("bag");
            o.writeShort(0);
            o.write(new byte[14]);
            o.writeInt(0);
        }));
        // scene 1 holds only the hero (class 0, level record 0 of the game data)
        files.put("scene/1.scene", StartedEngine.bytes(o -> {
            o.writeShort(1);
            o.writeShort(25);
            for (int v : new int[] {0, 0, 8 | 16, 0, -1, -1, 1, 40, 40, 0, 0, 0, 0, 0, 2, 4, 0, 0, 0, 0, 0, 0, 0, 0, -1})
                o.writeShort(v);
            o.writeShort(0);
        }));
        files.put("scene/gamedata/gamedata.bin", StartedEngine.bytes(o -> {
            o.writeInt(0);
            o.writeInt(0);
            o.writeShort(-1);
            o.writeShort(0);
            o.writeByte(0);
            for (int i = 0; i < 9; i++) {
                for (int v : new int[] {0, -1, -1, -1, -1}) o.writeShort(v);
            }
            o.writeShort(1); // version
            for (int t = 0; t < 8; t++) o.writeShort(0);
            o.writeShort(1); // level records
            o.write(new byte[5 + 32 * 5 * 4]);
            for (int t = 9; t < 14; t++) o.writeShort(0);
        }));
        // a new game; once the hero is loaded the game form opens, as the game's script does
        GameEngine engine = start(files, "var log = [], game;"
                + "function hs_main(engine) { game = engine;"
                + " engine.setJsGameLoadEventHandler('onProgress', 'onHero', 'onFail'); engine.newGameLoad(0, 1); }"
                + "function onProgress(p) {} function onFail() { log.push('fail'); }"
                + "function onHero(p, hero) { log.push('hero'); game.showGameEngineForm(); }"
                + "function onGuide(control) { log.push(control.getName()); return true; }"
                + "function openBag() { game.getUIAddin().createDialog('bag.u').showDialog(); }"
                + "function bag_onLoad(form) {}"
                + "function read() { return log.join(); }");
        for (int i = 0; i < 500 && engine.getCurrentForm() == null; i++) {
            Thread.sleep(10);
            frame();
        }
        // the untitled game form opened and play goes on
        assertEquals("hero", engine.getResourceManager().callFunction("read"));
        assertSame(engine.getCurrentForm(), engine.getUIAddin().getActiveForm());
        int frames = engine.frameCount;
        frame();
        frame();
        assertEquals(frames + 2, engine.frameCount);
        // the step attaches to its own form when that opens: predicate asked, control highlighted
        engine.getResourceManager().callFunction("openBag");
        frame();
        Dialog2 bag = engine.getUIAddin().getActiveForm();
        assertEquals("bag", bag.getTitle());
        assertEquals("hero,bag", engine.getResourceManager().callFunction("read"));
        assertEquals(2, bag.getPressMode());
        frame();
        assertEquals(frames + 4, engine.frameCount);
    }
}
