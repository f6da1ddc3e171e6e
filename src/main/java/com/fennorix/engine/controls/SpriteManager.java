/*
 * Shared manager for scrolling text tickers. spawn reuses an inactive TextTicker from the pool or
 * makes one, then queues it. Each update raises the visible tickers 3 units, lets the next queued
 * one in once the newest has climbed its line gap, draws them, and drops any that went inactive.
 * dispose clears everything, and the next getInstance builds a new manager.
 */
package com.fennorix.engine.controls;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.render.DrawSurface;
import com.fennorix.core.render.TextPainter;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.platform.media.MultiFont;
import com.fennorix.scene.action.ControlFactory;

import java.util.ArrayList;
import java.util.Iterator;

public final class SpriteManager implements Refreshable {

	/**
	 * Set up but not yet visible, in spawn order.
	 */
	private ArrayList queued = new ArrayList(3);
	private ArrayList active = new ArrayList(3);
	/**
	 * Pool of every ticker ever created; entries are reused once inactive.
	 */
	private ArrayList all = new ArrayList(3);
	private static SpriteManager instance = null;

	private SpriteManager() {
	}

	public static SpriteManager getInstance() {
		if (instance == null) {
			instance = new SpriteManager();
		}
		return instance;
	}

	public final void spawn(String text, int offsetX, int offsetY, int width, int height, int pattern,
			ControlFactory callback, int param) {
		TextPainter font = MultiFont.getFont();
		// Places the text a third of the way down the free height, e.g. virtual height 320 and 20
		// lines gives 100.
		int targetY = (EngineFacade.getInstance().getVirtualHeight() - font.getLineCount()) / 3;
		// The width is also passed as queueDepth, with -1 for both unused parameters and direction
		// 1.
		spawn(text, offsetX, offsetY, width, height, width, pattern, -1, -1, targetY, 1, callback, param);
	}

	public final void spawn(String text, int offsetX, int offsetY, int width, int height, int queueDepth, int pattern,
			int param3, int param4, int startOffset, int direction, ControlFactory callback, int outputMode) {
		TextTicker entry = null;
		Iterator itR = all.iterator();
		while (itR.hasNext()) {
			TextTicker s = (TextTicker) itR.next();
			if (!s.active) {
				entry = s;
				break;
			}
		}
		if (entry == null) {
			entry = new TextTicker(this);
			all.add(entry);
		}

		TextPainter fonty = MultiFont.getFont();
		entry.setup(text, fonty, offsetX, offsetY, width, height, queueDepth, pattern, param3, param4, startOffset,
				direction, callback, outputMode);
		queued.add(entry);
	}

	private void advanceQueue() {
		// At most three tickers stay visible; the oldest is marked inactive here and removed at
		// the end of the same update.
		if (active.size() == 3) {
			TextTicker stei = (TextTicker) active.get(0);
			stei.active = false;
		}
		active.add(queued.get(0));
		queued.remove(0);
	}

	public final void update(DrawSurface gc) {
		if (queued.size() > 0) {
			if (active.size() > 0) {
				Iterator itR = active.iterator();
				while (itR.hasNext()) {
					TextTicker s = (TextTicker) itR.next();
					s.baseY -= 3;
				}
				TextTicker lastOne = (TextTicker) active.get(active.size() - 1);
				// The gap the newest ticker must climb before the next one appears; with a
				// negative lineIndex it is the font height plus 5, e.g. 17 for a 12-high font.
				int refOffs = lastOne.lineIndex < 0 ? lastOne.fontHeight + 5 : lastOne.lineIndex;
				if (lastOne.startY - lastOne.baseY >= refOffs) {
					advanceQueue();
				}
			} else {
				advanceQueue();
			}
		}

		if (active.size() > 0) {
			Iterator itR = active.iterator();
			while (itR.hasNext()) {
				TextTicker s = (TextTicker) itR.next();
				s.draw(gc);
			}
			// Walks backwards so removing an entry does not shift the ones still to be checked.
			for (int x = active.size() - 1; x >= 0; x--) {
				TextTicker  stei = (TextTicker) active.get(x);
				if (!stei.active) {
					active.remove(x);
				}
			}
		}
	}

	@Override
	public final void dispose() {
		queued.clear();
		queued = null;
		active.clear();
		active = null;
		Iterator itR = all.iterator();
		while (itR.hasNext()) {
			TextTicker s = (TextTicker) itR.next();
			s.dispose();
		}
		all.clear();
		all = null;
		// Clearing the singleton makes getInstance build a new manager next time.
		instance = null;
	}

}
