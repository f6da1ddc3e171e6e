/*
 * Reads a target id, an int and a mode byte. On apply it either calls setActionTimer with them or,
 * for a negative mode, sets the target's timer.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.ai.TargetedTerminal;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.io.stream.DataReadable;
import java.io.DataInputStream;
import java.io.IOException;

public class SetStateAction extends TargetedTerminal implements DataReadable {
	private int variableId;
	private byte mode;

	public SetStateAction() {
	}

	@Override
	public final void readFrom(DataInputStream dataInputStream) throws IOException {
		this.targetId = (short)dataInputStream.readShort();
		this.variableId = dataInputStream.readInt();
		this.mode = dataInputStream.readByte();
	}

	@Override
	protected final void applyToTarget(SpriteActor spriteActorBase) {
		if(this.mode >= 0) {
			spriteActorBase.setActionTimer(this.variableId, this.mode, false);
		} else {
			// Mode -2 sets the timer to 0, -1 sets it to -1, and any other negative mode does
			// nothing.
			switch(this.mode) {
			case -2:
				spriteActorBase.setTimer(0);
				break;
			case -1:
				spriteActorBase.setTimer(-1);
			}
		}
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
