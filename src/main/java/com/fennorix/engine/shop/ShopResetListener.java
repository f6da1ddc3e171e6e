package com.fennorix.engine.shop;

import com.fennorix.scene.action.ActionHandler;
import com.fennorix.scene.action.PlainEvent;

final class ShopResetListener extends ActionHandler {

	final TextWindow screen;
	
	ShopResetListener(TextWindow sa) {
		screen = sa;
	}
	
	@Override
	public final void handle(Object src, PlainEvent t) {
		if (screen.lines != null) {
			screen.lines.clear();
			TextWindow.resetWrap(screen);
		}
		if (screen.spans != null) {
			screen.spans.clear();
			TextWindow.resetSpans(screen);
		}
		TextWindow.resetCursor(screen);
		TextWindow.resetSpeaker(screen);
		TextWindow.resetDialog(screen);
		TextWindow.resetPosition(screen);
		TextWindow.resetTimers(screen);
		TextWindow.resetFinished(screen);
	}
}
