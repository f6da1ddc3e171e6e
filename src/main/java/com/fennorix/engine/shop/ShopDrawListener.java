/*
 * Draw callback that paints the shop window's portrait at half the panel width and the full panel
 * height until the window is marked finished.
 */
package com.fennorix.engine.shop;

import com.fennorix.engine.controls.LeafItem;
import com.fennorix.scene.action.RenderContext;
import com.fennorix.scene.action.TaskBase;

final class ShopDrawListener extends TaskBase {

	final TextWindow shop;
	final LeafItem panel;
	
	ShopDrawListener(TextWindow sa, LeafItem emt) {
		shop = sa;
		panel = emt;
	}
	
	@Override
	public final void handle(Object src, RenderContext ua) {
		if (!shop.finished) {
			shop.drawPortrait(ua.getGraphics(), panel.getWidth() >> 1, panel.getHeight());
		}
	}
}
