/*
 * Base control that only redraws the stage on update while disabled; subclasses set the flag and
 * get a font painter that is dropped on dispose.
 */
package com.fennorix.engine.shop;

import com.fennorix.core.render.TextPainter;
import com.fennorix.platform.media.MultiFont;

public abstract class ShopControl extends DialogEventSource {

	private boolean enabled;
	protected TextPainter uiPainter = MultiFont.getFont();

	public ShopControl() {
	}
	
	public final void setEnabled(boolean val) {
		enabled = val;
	}
	
	@Override
	public void update() {
		if (!enabled) {
			stage.rewindAll();
			stage.collectVisible();
		}
	}
	
	@Override
	public void dispose() {
		super.dispose();
		uiPainter = null;
	}
}
