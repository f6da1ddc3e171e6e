package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.fennorix.app.addin.notification.NotificationService;
import com.fennorix.app.entry.Entry;
import com.fennorix.app.entry.StatisticsBridge;
import com.fennorix.core.net.HttpHelper;
import com.fennorix.engine.StartedEngine;
import com.fennorix.engine.controls.Dialog2;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.runtime.GameEngine;
import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<GameActivity> controller;

    /** Starts GameActivity with the given ui/ui.js under the internal root and draws the first frame. */
    private GameEngine start(String script) {
        return start(script, new HashMap<>());
    }

    /** The same with more files (path under the internal root to content). */
    private GameEngine start(String script, Map<String, byte[]> files) {
        StandInGraphics.enabled = true;
        HttpHelper.server = "http://127.0.0.1:9";
        controller = Robolectric.buildActivity(GameActivity.class);
        if (script != null) {
            files.put("ui/ui.js", script.getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, byte[]> f : files.entrySet()) {
            StartedEngine.put(controller.get(), f.getKey(), f.getValue());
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

    private static void tap() {
        View view = ((StandInGraphics) Gdx.graphics).getView();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        }
        frame();
    }

    // a control of a .u form without state frames; the caller writes its child count and children
    private static void control(DataOutputStream o, int type, String name, int width, String title) throws IOException {
        o.writeByte(type);
        o.writeUTF(name);
        o.writeInt(0);
        for (int v : new int[] {0, 0, width, 400, 0, 0, width, 400}) o.writeShort(v);
        o.write(new byte[] {1, 0, 1, 0, 0, 0, 0, -1, -1});
        o.write(new byte[20]);
        o.writeByte(20);
        o.writeByte(0);
        o.writeInt(-1);
        o.writeShort(0);
        o.writeBoolean(false);
        o.writeShort(0);
        if (title != null) {
            o.writeUTF(title);
            o.write(new byte[2]);
        }
        o.write(new byte[14]);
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
    public void startStartsTheDailyNotification() throws Exception {
        start(null);
        GameActivity game = controller.get();
        Intent started = shadowOf(game).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        long day = 24 * 60 * 60 * 1000L;
        // a record of today posts nothing, one of yesterday posts notification 77 that opens the game
        long[] records = {System.currentTimeMillis(), System.currentTimeMillis() - day};
        for (int i = 0; i < 2; i++) {
            long last = records[i];
            StartedEngine.put(game, "record/notification", StartedEngine.bytes(o -> o.writeLong(last)));
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(t)) {
                    t.join(5000);
                }
            }
            assertEquals(i, shadowOf(notifications).getAllNotifications().size());
        }
        Notification posted = shadowOf(notifications).getNotification(77);
        assertEquals("Game", shadowOf(posted).getContentTitle());
        assertEquals("Come back and play!", shadowOf(posted).getContentText());
        assertEquals(GameActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void reportsAndSharesReachTheGameBridge() throws Exception {
        start("function hs_main(engine) { engine.reportingData('levelDone', 3); engine.share(); }");
        Field field = Entry.class.getDeclaredField("gameBridge");
        field.setAccessible(true);
        StatisticsBridge bridge = (StatisticsBridge) field.get(controller.get());
        assertEquals("hs-game/hs-channel", bridge.appId + "/" + bridge.channel);
        assertEquals("[[onResume], [levelDone, [3.0]], [share, []]]", Arrays.deepToString(bridge.sent.toArray()));
    }

    @Test
    public void closingTheMessageWindowHandsPlayBackToTheSceneScript() throws Exception {
        Map<String, byte[]> files = StartedEngine.sceneFiles(true);
        files.put("characters/text.bin", "Onefirst Twosecond Three\ndone".getBytes(StandardCharsets.UTF_8));
        // actor 0's scene script, one block without conditions: the message (ActorSpawnCommand: no speaker,
        // form 1.u, text 0), then ScriptCallCommand of text 1, done()
        files.put("scene/script/1.script", StartedEngine.bytes(o -> {
            o.writeShort(1);
            o.writeShort(1);
            o.write(new byte[] {0, 0, 4});
            o.writeShort(0);
            o.writeShort(2);
            o.writeShort(18);
            for (int v : new int[] {0, -1}) o.writeShort(v);
            o.writeInt(0);
            o.write(new byte[2]);
            for (int v : new int[] {1, -1, -1}) o.writeShort(v);
            o.writeInt(0);
            o.writeShort(0);
            o.writeShort(37);
            o.writeInt(1);
        }));
        files.put("ui/1.u", StartedEngine.bytes(o -> {
            o.writeShort(0);
            control(o, 4, "form", 2000, "msg");
            o.writeInt(1);
            control(o, 11, "box", 100, null);
            o.writeInt(0);
        }));
        GameEngine engine = start("var e, log = [];"
                + "function hs_main(engine) { e = engine; e.setJsGameLoadEventHandler('none', 'loaded', 'none');"
                + " e.newGameLoad(3, 1); }"
                + "function none() {}"
                + "function loaded() { e.showGameEngineForm(); }"
                + "function msg_onLoad(form) { e.setNoInteractiveDialogForm(9, form, form.getControl('box'), null); }"
                + "function done() { log.push('done'); }"
                + "function read() { return log.join(); }", files);
        for (int i = 0; i < 100 && engine.getCurrentForm() == null; i++) {
            Thread.sleep(10); // newGameLoad loads the scene on its own thread
            frame();
        }
        frame();
        // the script's message window is open over the game form, the script waits in mode 9
        assertEquals(2, engine.getUIAddin().getForms().size());
        assertFalse(engine.isSceneLoaded());
        // three lines, two a page: the first tap turns the page, the second closes the window
        tap();
        assertEquals(2, engine.getUIAddin().getForms().size());
        tap();
        assertEquals(1, engine.getUIAddin().getForms().size());
        assertEquals("done", engine.getResourceManager().callFunction("read"));
        assertTrue(engine.isSceneLoaded());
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

    @Test
    public void gameFormOpensWhileAGuideStepWaitsForItsTitledForm() throws Exception {
        Map<String, byte[]> files = StartedEngine.sceneFiles(true);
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
        // bag.u: a form named and titled "bag", no children
        files.put("ui/bag.u", StartedEngine.bytes(o -> {
            o.writeShort(0);
            control(o, 4, "bag", 100, "bag");
            o.writeInt(0);
        }));
        // a new game; once the hero is loaded the game form opens, as the game's script does
        GameEngine engine = start("var log = [], game;"
                + "function hs_main(engine) { game = engine;"
                + " engine.setJsGameLoadEventHandler('onProgress', 'onHero', 'onFail'); engine.newGameLoad(3, 1); }"
                + "function onProgress(p) {} function onFail() { log.push('fail'); }"
                + "function onHero(p, hero) { log.push('hero'); game.showGameEngineForm(); }"
                + "function onGuide(control) { log.push(control.getName()); return true; }"
                + "function openBag() { game.getUIAddin().createDialog('bag.u').showDialog(); }"
                + "function bag_onLoad(form) {}"
                + "function read() { return log.join(); }", files);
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

    @Test
    public void newGameOfASceneStartsItWithTheScenesHero() throws Exception {
        Map<String, byte[]> files = StartedEngine.sceneFiles(true);
        files.get("scene/scene.bin")[13] = 3; // the scene's hero id base: actor 3
        GameEngine engine = start("var log = [];"
                + "function hs_main(engine) { engine.setJsGameLoadEventHandler('none', 'onHero', 'onFail'); engine.newGameLoad(1); }"
                + "function none() {} function onFail() { log.push('fail'); }"
                + "function onHero(p, hero) { log.push('hero'); }"
                + "function read() { return log.join(); }", files);
        for (int i = 0; i < 500 && "".equals(engine.getResourceManager().callFunction("read")); i++) {
            Thread.sleep(10);
            frame();
        }
        assertEquals("hero", engine.getResourceManager().callFunction("read"));
        assertEquals(1, engine.getCurSceneId());
    }
}
