/*
 * Instantiates a fixed list of engine modules and links them into a listener graph. getMembers
 * fills slot i of its result with a new instance of modules[i], and setMembers must receive that
 * same array, because every link is addressed by position. dispose only drops the class list.
 */
package com.fennorix.engine.registry;

import com.fennorix.engine.entity.Entity;
import com.fennorix.engine.entity.SpriteGroup;
import com.fennorix.engine.ai.AiManager;
import com.fennorix.engine.entity.anim.AnimationEntity;
import com.fennorix.engine.animation.Scene;
import com.fennorix.engine.animation2.SpriteBank;
import com.fennorix.engine.controls.UiManager;
import com.fennorix.engine.effects.EffectsScreen;
import com.fennorix.engine.gamedata.GameData;
import com.fennorix.engine.guide.GuideManager;
import com.fennorix.engine.entity.map.MapLoader;
import com.fennorix.engine.network.OnlineService;
import com.fennorix.engine.zwa.particleeffect.ParticleEffectCache;
import com.fennorix.engine.zwa.scenepath.PathScene;
import com.fennorix.engine.script.JsScriptHost;
import com.fennorix.engine.script2.ScriptRunner;
import com.fennorix.engine.text.TextTable;
import com.fennorix.engine.zwa.timer.TimerManager;

public final class ModuleBinder implements SpriteGroup {

	/**
	 * Position is identity here: setMembers treats index 6 as the Scene and index 2 as the
	 * UiManager, so moving an entry rewires the whole graph.
	 */
	private Class[] modules = {
		TextTable.class,
		SpriteBank.class,
		UiManager.class,
		MapLoader.class,
		GameData.class,
		ScriptRunner.class,
		Scene.class,
		AiManager.class,
		PathScene.class,
		AnimationEntity.class,
		JsScriptHost.class,
		OnlineService.class,
		ParticleEffectCache.class,
		GuideManager.class,
		EffectsScreen.class,
		TimerManager.class};

	@Override
	public final Entity[] getMembers() {

		Entity[] mus = new Entity[modules.length];

		for (int i = 0; i < modules.length; i++) {

			Class c = modules[i];

			try {
				// A failed construction prints the trace and leaves the slot null, which
				// setMembers would later hit as a NullPointerException.
				mus[i] = (Entity) c.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		return mus;
	}

	@Override
	public final void setMembers(Entity[] mus) {

		// wire the modules together by their index in the module list
		mus[7].addListener(mus[6]);
		// With the line above, indices 7, 3, 8, 5, 9, 1 and 12 each get the Scene passed to
		// addListener; indices 0, 11 and 14 are never linked.
		mus[3].addListener(mus[6]);
		mus[8].addListener(mus[6]);
		mus[5].addListener(mus[6]);
		mus[9].addListener(mus[6]);
		mus[1].addListener(mus[6]);
		mus[12].addListener(mus[6]);
		mus[1].addListener(mus[4]);
		mus[6].addListener(mus[9]);
		mus[13].addListener(mus[2]);
		mus[1].addListener(mus[2]);
		mus[10].addListener(mus[2]);
		mus[12].addListener(mus[2]);
		mus[2].addListener(mus[13]);
		mus[10].addListener(mus[13]);
		mus[10].addListener(mus[15]);
	}

	@Override
	public final void dispose() {
		modules = null;
	}
}
