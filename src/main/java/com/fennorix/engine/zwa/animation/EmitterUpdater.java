/*
 * Applies an actor's keyframe definition to a pair of sprite actors: it may fire the offset track,
 * shifts a property of b, and runs any modifier records.
 */
package com.fennorix.engine.zwa.animation;

import com.fennorix.engine.animation.node.ModifierRecord;
import com.fennorix.engine.animation.node.PairApplier;
import com.fennorix.engine.animation.node.SpriteActor;

final class EmitterUpdater implements PairApplier {
	
	final AnimationActor owner;

	EmitterUpdater(final AnimationActor actor) {
		this.owner = actor;
	}

	@Override
	public final void accept(final SpriteActor a, final SpriteActor b) {
		// The offset track fires only in phase 0 while moveState is not 1. moveState becomes 1
		// unless flag 8 is set and b lacks the Integer.MIN_VALUE flag; in that case the track
		// fires again on later calls.
		if (owner.phase == 0 && owner.moveState != 1) {
			if (!owner.def.hasFlag(8) || b.checkFlag(Integer.MIN_VALUE)) {
				owner.moveState = 1;
			} owner.fire(owner.def.getOffsetTrack());
		} byte what = owner.def.getBlendMode();
		// blendMode picks which of b's properties gets timeOffset added to it.
		b.setProperty(what, b.properties[what] + owner.def.getTimeOffset(), true);
		ModifierRecord[] events = owner.def.getEffectEvents();
		if (events != null) {
			for (final ModifierRecord event : events) {
				event.apply(a, b);
			}
		}
	}
}
