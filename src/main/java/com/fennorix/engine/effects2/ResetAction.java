/*
 * Reads only a target id from the stream and, when applied to the resolved target actor, calls
 * restartFall on it without using any other state.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.ai.TargetedTerminal;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.io.stream.DataReadable;
import java.io.DataInputStream;
import java.io.IOException;

public class ResetAction extends TargetedTerminal implements DataReadable {
	public ResetAction() {
	}

	@Override
	public final void readFrom(DataInputStream dataInputStream) throws IOException {
		// The whole stream record is this one short.
		this.targetId = (short)dataInputStream.readShort();
	}

	@Override
	protected final void applyToTarget(SpriteActor spriteActorBase) {
		spriteActorBase.restartFall();
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
