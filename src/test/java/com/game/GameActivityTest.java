package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Set;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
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
import com.fennorix.app.addin.notification.NotificationService;
import com.fennorix.app.entry.Entry;
import com.fennorix.app.entry.StatisticsBridge;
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
        new File(game.getFilesDir(), "record").mkdirs();
        for (int i = 0; i < 2; i++) {
            try (DataOutputStream out = new DataOutputStream(
                    new FileOutputStream(new File(game.getFilesDir(), "record/notification")))) {
                out.writeLong(records[i]);
            }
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
}
