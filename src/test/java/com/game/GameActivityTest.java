package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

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
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.runtime.GameEngine;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<GameActivity> controller;

    /** Starts GameActivity with the given ui/ui.js under the internal root and draws the first frame. */
    private GameEngine start(String script) {
        StandInGraphics.enabled = true;
        HttpHelper.server = "http://127.0.0.1:9";
        controller = Robolectric.buildActivity(GameActivity.class);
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
}
