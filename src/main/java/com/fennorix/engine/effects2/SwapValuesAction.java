/*
 * Reads a target id and two extras indexes. On apply it calls setPosition on the target with the
 * values in those two slots, each cast to short.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.ai.TargetedTerminal;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.io.stream.DataReadable;
import java.io.DataInputStream;
import java.io.IOException;

public class SwapValuesAction extends TargetedTerminal implements DataReadable {
	private short sourceIndex;
	private short destIndex;

	public SwapValuesAction() {
	}

	@Override
	public final void readFrom(DataInputStream dataInputStream) throws IOException {
		this.targetId = (short)dataInputStream.readShort();
		this.sourceIndex = (short)dataInputStream.readShort();
		this.destIndex = (short)dataInputStream.readShort();
	}

	@Override
	protected final void applyToTarget(SpriteActor spriteActorBase) {
		// The sourceIndex slot feeds the first argument and the destIndex slot the second; both
		// come from the target's own extras.
		spriteActorBase.setPosition((short)spriteActorBase.extras[this.sourceIndex], (short)spriteActorBase.extras[this.destIndex]);
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
