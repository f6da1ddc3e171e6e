package com.fennorix.engine.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.fennorix.engine.ai.AiManager;
import com.fennorix.engine.animation.Scene;
import com.fennorix.engine.animation2.SpriteBank;
import com.fennorix.engine.controls.UiManager;
import com.fennorix.engine.effects.EffectsScreen;
import com.fennorix.engine.entity.Entity;
import com.fennorix.engine.entity.anim.AnimationEntity;
import com.fennorix.engine.entity.map.MapLoader;
import com.fennorix.engine.game.Game;
import com.fennorix.engine.gamedata.GameData;
import com.fennorix.engine.guide.GuideManager;
import com.fennorix.engine.network.OnlineService;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.script.JsScriptHost;
import com.fennorix.engine.script2.ScriptRunner;
import com.fennorix.engine.text.TextTable;
import com.fennorix.engine.zwa.particleeffect.ParticleEffectCache;
import com.fennorix.engine.zwa.scenepath.PathScene;
import com.fennorix.engine.zwa.timer.TimerManager;
import com.fennorix.platform.media.ResourceLoader;

@RunWith(RobolectricTestRunner.class)
public class ModuleBinderTest {
    @After
    public void stop() {
        EngineFacade.getInstance().dispose();
    }

    @Test
    public void sixteenModulesReachTheModulesThatUseThem() {
        new EngineFacade();
        ResourceLoader.init(Robolectric.buildActivity(Game.class).get());
        ModuleBinder binder = new ModuleBinder();
        Entity[] m = binder.getMembers();
        Class<?>[] roles = {TextTable.class, SpriteBank.class, UiManager.class, MapLoader.class, GameData.class,
            ScriptRunner.class, Scene.class, AiManager.class, PathScene.class, AnimationEntity.class,
            JsScriptHost.class, OnlineService.class, ParticleEffectCache.class, GuideManager.class,
            EffectsScreen.class, TimerManager.class};
        assertEquals(roles.length, m.length);
        for (int i = 0; i < m.length; i++) assertSame(roles[i], m[i].getClass());

        binder.setMembers(m);
        // each module's load ends by handing itself to its listeners
        for (Entity e : m) e.notifyListeners(e);
        Scene scene = (Scene) m[6];
        assertSame(m[7], scene.getMapLayer());
        assertSame(m[3], scene.getRenderer());
        assertSame(m[8], scene.getPhysics());
        assertSame(m[5], scene.getAudio());
        assertSame(m[9], scene.getEffects());
        assertNotNull(scene.getSkeleton());
        assertNotNull(((GameData) m[4]).getSkeleton());
        assertNotNull(((UiManager) m[2]).getSkeleton());
        assertSame(m[2], ((GuideManager) m[13]).getControls());
    }
}
