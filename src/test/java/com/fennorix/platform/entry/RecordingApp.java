package com.fennorix.platform.entry;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.StandInGraphics;
import com.fennorix.core.render.DrawSurface;
import com.fennorix.platform.media.ResourceLoader;

/** The smallest game on the platform layer: it records each hook the loop and the input reach. */
public class RecordingApp extends Application {
    // no initializer: Application's constructor already calls initGame
    public List<String> hooks;
    public DrawSurface canvas;
    private ActivityController<RecordingApp> controller;
    private boolean standIn;

    /** Creates and resumes the Activity and draws its first frame (create, then render), as GameHost does. */
    public static RecordingApp start() {
        boolean standIn = StandInGraphics.enabled;
        StandInGraphics.enabled = true;
        ActivityController<RecordingApp> controller = Robolectric.buildActivity(RecordingApp.class).setup();
        RecordingApp app = controller.get();
        app.controller = controller;
        app.standIn = standIn;
        frame();
        return app;
    }

    public static void frame() {
        ((StandInGraphics) Gdx.graphics).drawFrame();
    }

    public ActivityController<RecordingApp> controller() {
        return controller;
    }

    /** Finishes the Activity: the loop's dispose runs and resets the platform's statics. */
    public void stop() {
        if (!isFinishing()) {
            finish();
            controller.pause().stop().destroy();
            StandInGraphics.enabled = standIn;
        }
    }

    private void hook(String name) {
        if (hooks == null) {
            hooks = new ArrayList<>();
        }
        hooks.add(name);
    }

    @Override public void initGame() { hook("initGame"); }
    @Override public void attachInput(DrawSurface view) { canvas = view; hook("attachInput"); }
    @Override public void onLoadAssets() { hook("onLoadAssets"); }
    @Override public void onViewportChanged(float x, float y, float dx, float dy) { hook("onViewportChanged"); }
    @Override public void onGameCreate() { hook("onGameCreate"); }
    @Override public void onPostRender() { hook("onPostRender"); }
    @Override public void onGameRender() { hook("onGameRender"); }
    @Override public void onBackKey() { hook("onBackKey"); }
    @Override public void onTouchDragged(int x, int y, int pointer) { hook("onTouchDragged " + x + "," + y); }
    @Override public void onTouchDown(int x, int y, int pointer) { hook("onTouchDown " + x + "," + y); }
    @Override public void onTouchUp(int x, int y, int pointer) { hook("onTouchUp " + x + "," + y); }
    @Override public void onGamePause() { hook("onGamePause"); }
    @Override public void onKeyDown(int keyCode) { hook("onKeyDown " + keyCode); }
    @Override public void onKeyUp(int keyCode) { hook("onKeyUp " + keyCode); }
    @Override public void release() { hook("release"); }
    @Override public Object invokeFunctionForThirdparty(String function, Object... params) { return null; }

    /** Writes a file under the internal root, where it wins over the asset of the same path. */
    public static File put(String path, byte[] data) throws Exception {
        File file = ResourceLoader.getAppFile(path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return file;
    }
}
