/*
 * Compares the subject's previous state with a loaded short and checks that outcome against the
 * expected flag.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.TargetedCondition;
import com.fennorix.engine.animation.node.SpriteActor;

import java.io.DataInputStream;
import java.io.IOException;

public class PlayerStateCondition extends TargetedCondition {

	private boolean expected;
	private short state;
	
	@Override
	public final void load(DataInputStream reader) throws IOException {
		this.targetId = reader.readShort();
		this.state = reader.readShort();
		this.expected = reader.readBoolean();
	}
	@Override
	protected final boolean test(SpriteActor subject) {
		// The operator == is left-associative, so this evaluates (previous == state) == expected.
		// With expected false, the test passes when the states differ.
		return subject.getPreviousState() == this.state == this.expected;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
