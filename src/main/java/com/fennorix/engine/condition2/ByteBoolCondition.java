/*
 * Hands two bytes and a negation flag from the stream straight to InputManager.checkCondition.
 * Unlike the targeted conditions, it reads no target id.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.AiCondition;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.input.InputManager;

import java.io.DataInputStream;
import java.io.IOException;

public class ByteBoolCondition extends AiCondition {

	private byte valueA;
	private byte valueB;
	private boolean negated;
	
	@Override
	public final boolean check(SpriteActor subject) {
		return InputManager.checkCondition(this.valueA, this.valueB, this.negated);
	}
	@Override
	public final void load(DataInputStream reader) throws IOException {
		// The stream holds valueB before valueA, but check passes valueA first. Keep both orders
		// in step if the format changes.
		this.valueB = reader.readByte();
		this.valueA = reader.readByte();
		this.negated = reader.readBoolean();
	}
	@Override
	public final void reset(SpriteActor subject) {
		// Only forwards to the base class, since this condition keeps no per-subject state.
		super.reset(subject);
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
