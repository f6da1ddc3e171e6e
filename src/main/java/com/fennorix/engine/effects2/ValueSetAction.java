/*
 * Reads a target id, a flag and an int. On apply it calls startMove with either the int itself or,
 * when the flag is set, the target's extras value at that index.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.ai.TargetedTerminal;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.io.stream.DataReadable;
import java.io.DataInputStream;
import java.io.IOException;

public class ValueSetAction extends TargetedTerminal implements DataReadable {
	private boolean useVariable;
	private int value;

	public ValueSetAction() {
	}

	@Override
	public final void readFrom(DataInputStream dataInputStream) throws IOException {
		this.targetId = (short)dataInputStream.readShort();
		this.useVariable = dataInputStream.readBoolean();
		this.value = dataInputStream.readInt();
	}

	@Override
	protected final void applyToTarget(SpriteActor spriteActorBase) {
		if(this.useVariable) {
			// With useVariable set and value 4, startMove receives the target's extras[4].
			spriteActorBase.startMove(spriteActorBase.extras[this.value]);
		} else {
			spriteActorBase.startMove(this.value);
		}

	}

	@Override
	public String toString() {
		return super.toString();
	}
}
