/*
 * Steps a motion or glow value toward an end value over a set number of updates, passing each
 * value and position to the renderer, then switches to scene 1.
 */
package com.fennorix.engine.shop;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.runtime.GameEngine;
import com.fennorix.engine.effects.EffectsScreen;

public class TweenScreen extends GameScreen {

	private int posX, posY;
	private float value;
	private float step;
	private byte endValue, mode;
	
	public final void setup(int x, int y, byte curVal, byte endVal, short steps, byte type) {
		posX = x;
		posY = y;
		mode = type;
		value = curVal;
		endValue = endVal;
		// Example: from 0 to 10 over 4 steps gives 2.5 per update.
		step = (float) (endValue - curVal) / steps;
	}

	@Override
	public final void update() {
		GameEngine engine = EngineFacade.getInstance();
		// A positive step stops at or above the end; any other step stops at or below it.
		if (step > 0) {
			if (value >= endValue) {
				engine.switchScene(1);
				return;
			}
		} else if (value <= endValue) {
			engine.switchScene(1);
			return;
		}
		value += step;
		EffectsScreen effects = engine.getRenderer();
		switch (mode) {
		case 0://motion
			effects.setMotionTarget(posX, posY, value);
			break;
		case 1://glow
			effects.setGlowTarget(posX, posY, value);
			break;
		}
		stage.rewindAll();
	}
}
