/*
 * Reads a target id and an extras index, then sets the target's animation id to the value in that
 * slot.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.ai.TargetedTerminal;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.io.stream.DataReadable;
import java.io.DataInputStream;
import java.io.IOException;

public class SetAnimationAction extends TargetedTerminal implements DataReadable {
	private short animationIndex;

	public SetAnimationAction() {
	}

	@Override
	public final void readFrom(DataInputStream dataInputStream) throws IOException {
		this.targetId = (short)dataInputStream.readShort();
		this.animationIndex = (short)dataInputStream.readShort();
	}

	@Override
	protected final void applyToTarget(SpriteActor spriteActorBase) {
		// The slot belongs to the target, not the executing actor, and the cast keeps the low 16
		// bits, so 70000 becomes 4464.
		spriteActorBase.setAnimationId((short)spriteActorBase.extras[this.animationIndex]);
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
