package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.StandInGraphics;
import com.fennorix.core.net.HttpHelper;
import com.fennorix.engine.StartedEngine;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.runtime.GameEngine;
import com.sun.net.httpserver.HttpServer;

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

    @Test
    public void webViewClientShowsThePageOverTheControlUntilTheControlGoes() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> { x.sendResponseHeaders(200, -1); x.close(); });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
        GameEngine engine = start("var f; function hs_main(engine) {"
                + " f = new Packages.com.fennorix.engine.controls.Dialog2(200, 100);"
                + " var c = new Packages.com.fennorix.engine.controls.ThemedButton(40, 20); c.setLeft(10); c.setTop(30);"
                + " f.addControl(c); f.showDialog(); c.createWebViewClient().loadUrl('" + url + "'); }"
                + "function drop() { f.close(); }");
        frame();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = Shadow.extract(controller.get().getWindowManager());
        ViewGroup box = (ViewGroup) windows.getViews().get(windows.getViews().size() - 1);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) box.getLayoutParams();
        // the control's region (10, 30, 40, 20 in the 480x320 design) on the screen
        float sx = Gdx.graphics.getWidth() / 480f, sy = Gdx.graphics.getHeight() / 320f;
        assertEquals(List.of((int) (10 * sx), (int) (30 * sy), (int) (40 * sx), (int) (20 * sy)),
                List.of(p.x, p.y, p.width, p.height));
        assertEquals(url, shadowOf((WebView) box.getChildAt(0)).getLastLoadedUrl());
        // closing the form disposes its control, which takes the web view off the window; the exit releases it
        engine.getResourceManager().callFunction("drop");
        frame();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(windows.getViews().contains(box));
        engine.notifyDestroyed();
        server.stop(0);
    }
}
