/*
 * Keeps the particle effects currently placed on screen in two lists, one for looping effects and
 * one for the rest. addEffect positions and configures an effect and files it in the right list.
 * The render methods draw each list and notify listeners of finished effects. removeEffect and
 * dispose call refresh on the effects they drop.
 */
package com.fennorix.engine.zwa.particleeffect;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.render.DrawSurface;
import com.fennorix.ui.events.ChangeListener;
import com.fennorix.ui.events.ComponentNode;
import com.fennorix.ui.events.ShortProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ParticleLayer implements Refreshable {
	
	/**
	 * frontItems holds looping effects and backItems the others, both created on first use.
	 * dirtyItems is scratch space reused on each render pass.
	 */
	private List backItems, frontItems, dirtyItems;
	
	protected ShortProvider lastEmitter;

	/**
	 * With isLocked the owner's position is added to the offsets: offset 10 with owner X 100 gives
	 * 110. Every call returns true, and lastEmitter is replaced each time.
	 */
	public final boolean addEffect(final ComponentNode effect, final ShortProvider owner, final int offset, final int ofHorizontal, final boolean play, final boolean isLoop, final boolean isLocked, final ChangeListener listener) {
		List list = null;
		if (isLoop) {
			if (frontItems == null) {
				frontItems = new ArrayList();
			} list = frontItems;
		} else {
			if (backItems == null) {
				backItems = new ArrayList();
			} list = backItems;
		} lastEmitter = owner;
		int posX = offset;
		int posY = ofHorizontal;
		if (isLocked) {
			posX += owner.getX();
			posY += owner.getY();
		} effect.setSize(posX, posY);
		effect.setListener(listener);
		effect.setSource(owner);
		effect.setVisible(play);
		effect.setLocked(isLocked);
		effect.apply();
		list.add(effect);
		return true;
	}

	public final void removeEffect(final ComponentNode effect) {
		int index = -1;
		// The front list is searched before the back list, using accept for matching. Only the
		// first match is refreshed and removed; if nothing matches, nothing changes.
		if (frontItems != null && (index = indexOfEffect(frontItems, effect)) >= 0) {
			((ComponentNode) frontItems.get(index)).refresh();
			frontItems.remove(index);
			return;
		} else if (backItems != null && (index = indexOfEffect(backItems, effect)) >= 0) {
			((ComponentNode) backItems.get(index)).refresh();
			backItems.remove(index);
			return;
		}
	}

	public final void renderFront(final DrawSurface surface) {
		renderList(frontItems, surface);
	}

	public final void renderBack(final DrawSurface surface) {
		renderList(backItems, surface);
	}

	private void renderList(final List source, final DrawSurface surface) {
		if (source != null) {
			final int len = source.size();
			for (int i = 0; i < len; i++) {
				final ComponentNode effect = (ComponentNode) source.get(i);
				// A finished effect is applied again if still active and queued when it has a
				// listener. setParent(surface) then runs for every effect, finished or not.
				if (effect.isDone()) {
					if (effect.isActive()) {
						effect.apply();
					}
					final ChangeListener component = effect.getListener();
					if (component != null) {
						if (dirtyItems == null) {
							dirtyItems = new ArrayList();
						} dirtyItems.add(effect);
					}
				}
				effect.setParent(surface);
			} if (dirtyItems != null) {
				// Listeners are notified after the pass so they may change the list safely
				for (final Iterator i = dirtyItems.iterator(); i.hasNext();) {
					final ComponentNode effect = (ComponentNode) i.next();
					// Each listener receives lastEmitter, the owner of the most recent addEffect,
					// rather than the effect's own source.
					effect.getListener().onChange(lastEmitter, effect);
				} dirtyItems.clear();
			}
		}
	}
	
	@Override
	public final void dispose() {
		// Effects are refreshed before the lists are cleared and dropped.
		dirtyItems = null;
		clearList(frontItems);
		clearList(backItems);
		frontItems = null;
		backItems = null;
	}

	private static void clearList(final List list) {
		if (list != null) {
			for (final Iterator i = list.iterator(); i.hasNext();) {
				final ComponentNode effect = (ComponentNode) i.next();
				if (effect != null) {
					effect.refresh();
				}
			}
			list.clear();
		}
	}

	private static int indexOfEffect(final List list, final ComponentNode effect) {
		for (int i = 0, len = list.size(); i < len; i++) {
			final ComponentNode item = (ComponentNode) list.get(i);
			if (item.accept(effect)) {
				return i;
			}
		} return -1;
	}
}
