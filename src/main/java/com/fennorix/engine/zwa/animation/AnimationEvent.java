/*
 * Reads one four-short record and later starts the owning AnimationEntity with it. readFrom must
 * run before emit. emit optionally looks up a target actor in the parent's layer, then passes the
 * stored parameters, the caller's position and draw settings, and that target to owner.init.
 */
package com.fennorix.engine.zwa.animation;

import com.fennorix.engine.entity.anim.AnimationEntity;
import com.fennorix.engine.operation.ValueOperator;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.io.stream.DataReadable;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Iterator;

public final class AnimationEvent implements DataReadable {
	
	private AnimationEntity owner;
	private short sourceId;
	private short paramA;
	private short paramB;
	private short targetIndex;
	
	public AnimationEvent(final AnimationEntity owner) {
		this.owner = owner;
	}

	@Override
	public final void readFrom(final DataInputStream stream) throws IOException {
		sourceId = stream.readShort();
		paramA = stream.readShort();
		paramB = stream.readShort();
		// One is taken off the stored index, so a stored 0 becomes -1, meaning no target. A stored
		// 3 becomes 2 and is matched against slot 10.
		targetIndex = (short) (stream.readShort() - 1);
	}
	
	public final void emit(final SpriteActor parentActor, final int locationX, final int locationY, final byte flipMode, final short angle, final short colorId) {
		SpriteActor target = null;
		if (targetIndex != -1) {
			// Look up the actor in the same layer whose slot 10 matches the target index
			final short ownerIndex = targetIndex;
			// target is kept only when the loop breaks on a match. Each non-matching actor resets
			// it to null, so no match, or an empty layer, leaves target null.
			for (final Iterator it = parentActor.getLayer().getActors().iterator(); it.hasNext();) {
				target = (SpriteActor) it.next();
				if (target.baseInfo[10] == ownerIndex) {
					break;
				} else {
					target = null;
				}
			}
		}
		// sourceId itself is not passed on; only its tests against 1 and 2 are, as the two flag
		// arguments.
		owner.init(paramA, paramB, locationX, locationY, parentActor, target, flipMode, angle, colorId, ValueOperator.hasFlag(sourceId, 1), ValueOperator.hasFlag(sourceId, 2), false, false, false, false, false, false, false, false, false, false, false, true);
	}
}
