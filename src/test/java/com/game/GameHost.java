package com.game;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.StandInGraphics;
import com.fennorix.core.net.HttpHelper;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.runtime.GameEngine;
import com.fennorix.scene.action.MouseEvent;

/**
 * The program's host on a JVM: Robolectric creates GameActivity, the host draws frames as the GL thread
 * would, sends a touch, and prints what the engine reports. Run: mvn -q -B test -Dtest=GameHost
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
    @Test
    public void run() {
        StandInGraphics.enabled = true;
        if (HttpHelper.server == null) {
            // the game's servers are not reached from here; this machine answers instead
            HttpHelper.server = "http://127.0.0.1:9";
        }
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameEngine engine = EngineFacade.getInstance();
        StandInGraphics graphics = (StandInGraphics) Gdx.graphics;
        View view = graphics.getView();

        for (int i = 0; i < 180; i++) {
            if (i == 60) {
                touch(view, MotionEvent.ACTION_DOWN);
            } else if (i == 62) {
                touch(view, MotionEvent.ACTION_UP);
            }
            graphics.drawFrame();
        }

        System.out.println("screen " + engine.getDeviceWidth() + "x" + engine.getDeviceHeight() + ", design "
                + engine.getVirtualWidth() + "x" + engine.getVirtualHeight() + ", " + engine.getFps() + " fps");
        StringBuilder modules = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            modules.append(i == 0 ? "" : ", ").append(engine.getAddin(i).getClass().getSimpleName());
        }
        System.out.println("modules: " + modules);
        System.out.println("frames drawn by the engine: " + engine.getRuntime());
        System.out.println("forms shown: " + engine.getUIAddin().getForms().size() + ", active form: "
                + engine.getUIAddin().getActiveForm() + ", game form: " + engine.getCurrentForm());
        MouseEvent touch = engine.getUIAddin().getScreenMouseEventArgs();
        System.out.println("last touch in design coordinates: (" + touch.getX() + ", " + touch.getY() + "), type "
                + touch.getMouseType());
        controller.pause().stop().destroy();
        System.out.println("stopped");
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }
}
