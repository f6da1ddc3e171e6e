/*
 * Screen that steps stage animations each frame and, on release, resets the stage scale and
 * deactivates the renderer's motion and glow layers.
 */
package com.fennorix.engine.shop;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.effects.EffectsScreen;

public class ShopMenuScreen extends AbstractTextComponent {

	private EffectsScreen audio = EngineFacade.getInstance().getRenderer();
	
	@Override
	public final void start() {
	}

	@Override
	public final void update() {
		stage.stepAnimations();
	}
	
	@Override
	public final void release() {
		stage.resetScale();
		// Either layer may be absent, so each is checked before use.
		if (audio.motionLayer != null) {
			audio.motionLayer.setActive(false);
		}
		if (audio.glowLayer != null) {
			audio.glowLayer.setActive(false);
		}
	}

	@Override
	public final void dispose() {
		audio = null;
	}
}
