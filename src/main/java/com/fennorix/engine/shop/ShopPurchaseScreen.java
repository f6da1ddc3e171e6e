/*
 * Runs a fade effect ahead of the normal script-driven update: start(pd, ...) configures it,
 * start() resets it, and the base update runs only once the fade's update() returns false.
 */
package com.fennorix.engine.shop;

import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.animation.FadeEffect;

public class ShopPurchaseScreen extends GameScreen {

	private FadeEffect purchaseData;
	
	public final void start(FadeEffect pd, byte fadeIn, short startVal, short endVal) {
		purchaseData = pd;
		purchaseData.configure(fadeIn, startVal, endVal);
	}
	
	@Override
	public final void start() {
		super.start();
		purchaseData.reset();
	}
	
	@Override
	public final void update() {
		if (!purchaseData.update()) {
			super.update();
		}
	}
	
	@Override
	public final void paint(DrawSurface ua) {
		purchaseData.draw(ua);
	}
}
