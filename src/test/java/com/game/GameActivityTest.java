package com.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.StandInGraphics;
import com.fennorix.core.net.HttpHelper;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.runtime.GameEngine;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Test
    public void startRunsTheScriptAndDrawsFrames() {
        StandInGraphics.enabled = true;
        HttpHelper.server = "http://127.0.0.1:9";
        Robolectric.buildActivity(GameActivity.class).setup();
        GameEngine engine = EngineFacade.getInstance();
        StandInGraphics graphics = (StandInGraphics) Gdx.graphics;

        graphics.drawFrame();
        // hs_main(engine) in ui/ui.js showed its title form
        assertEquals(1, engine.getUIAddin().getForms().size());
        long frames = engine.getRuntime();
        for (int i = 0; i < 5; i++) {
            graphics.drawFrame();
        }
        assertEquals(frames + 5, engine.getRuntime());
    }
}
