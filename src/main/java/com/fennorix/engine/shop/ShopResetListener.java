/*
 * Event handler that returns a text window to its empty state: it clears and drops the line and
 * span lists, zeroes the indexes and origin, drops the speaker and dialog, and marks it finished.
 */
package com.fennorix.engine.shop;

import com.fennorix.scene.action.PlainEventListener;
import com.fennorix.scene.action.PlainEvent;

final class ShopResetListener extends PlainEventListener {

	final TextWindow screen;
	
	ShopResetListener(TextWindow sa) {
		screen = sa;
	}
	
	@Override
	public final void handle(Object src, PlainEvent t) {
		if (screen.lines != null) {
			screen.lines.clear();
			screen.lines = null;
		}
		if (screen.spans != null) {
			screen.spans.clear();
			screen.spans = null;
		}
		screen.charIndex = 0;
		screen.speakerName = null;
		screen.dialog = null;
		screen.lineIndex = 0;
		screen.originX = screen.originY = 0;
		screen.finished = true;
	}
}
