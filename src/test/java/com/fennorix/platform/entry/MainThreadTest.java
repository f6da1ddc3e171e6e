package com.fennorix.platform.entry;

import static com.fennorix.platform.entry.RecordingApp.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.fennorix.core.audio.PlaybackCallback;
import com.fennorix.core.util.Md5Hasher;
import com.fennorix.io.codec.SignatureTable;

@RunWith(RobolectricTestRunner.class)
public class MainThreadTest {
    private static final List<String> FRAME = List.of("onGameRender", "attachInput", "onPostRender");
    private RecordingApp app;
    private final List<String> seen = new ArrayList<>();

    private final PlaybackCallback callback = new PlaybackCallback() {
        public void onStart() {
            seen.add("start");
        }

        public void onProgress(float delta) {
            seen.add("progress");
        }
    };

    @Before
    public void start() {
        app = RecordingApp.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void createTakesTheLanguageTheKeyAndTheOrientationFromTheDeviceAndConfigBin() {
        assertEquals("zh_TW", app.getLanguage());
        assertEquals(Md5Hasher.hashString("com.game"), SignatureTable.encodedKey);
        // config.bin's design size is 480x320, wider than tall
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.getRequestedOrientation());
    }

    @Test
    public void createThenEachFrameRunsTheHooksAndTheTasksQueuedBeforeIt() {
        List<String> first = new ArrayList<>(List.of("initGame", "onLoadAssets", "onGameCreate"));
        first.addAll(FRAME);
        assertEquals(first, app.hooks);
        app.addSparseIntStore(callback);
        app.addTask(() -> {
            seen.add("task");
            app.addTask(() -> seen.add("queued by the task"));
        });
        assertTrue(seen.isEmpty());
        frame();
        assertEquals(List.of("task", "progress"), seen);
        frame();
        assertEquals(List.of("task", "progress", "queued by the task", "progress"), seen);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void touchesAndKeysReachTheHooksThroughInputForwarder() {
        View view = ((AndroidGraphics) Gdx.graphics).getView();
        app.hooks.clear();
        touch(view, MotionEvent.ACTION_DOWN, 10, 20);
        touch(view, MotionEvent.ACTION_MOVE, 200, 220);
        touch(view, MotionEvent.ACTION_UP, 200, 220);
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frame();
        app.hooks.removeAll(FRAME);
        // Game maps onTouchDragged/onTouchDown/onTouchUp to pointer pressed/dragged/released, onKeyUp/onKeyDown
        // to key pressed/released; a drag past the tap square is also a pan
        assertEquals(List.of("onKeyUp 29", "onKeyDown 29", "onBackKey", "onTouchDragged 10,20", "onViewportChanged",
                "onTouchDown 200,220", "onTouchUp 200,220"), app.hooks);
    }

    @Test
    public void pauseResumeAndDisposeReachTheHooksAndALockedScreenKeepsTheSoundsWaiting() {
        MainThread loop = (MainThread) app.getApplicationListener();
        app.addSparseIntStore(callback);
        app.hooks.clear();
        app.controller().pause();
        assertEquals(List.of("onGamePause"), app.hooks);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        app.controller().resume();
        frame();
        assertEquals(List.of("start", "progress"), seen);
        assertTrue(loop.isPausedOnLock());
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        app.controller().pause().resume();
        frame();
        assertFalse(loop.isPausedOnLock());
        app.hooks.clear();
        app.stop();
        assertEquals(List.of("onGamePause", "release"), app.hooks);
    }

    private void answerTextInput(int button) {
        app.loadAsync("Name", "hero", (ok, text) -> seen.add(ok + " " + text));
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
        frame();
    }

    @Test
    public void textInputAnswersTheStatusCallbackOnTheNextFrame() {
        answerTextInput(DialogInterface.BUTTON_POSITIVE);
        answerTextInput(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("true hero", "false null"), seen);
    }
}
