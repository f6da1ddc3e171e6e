/*
 * Tests bits of the subject's action timer against two bit groups and a negation flag. The group
 * codes are packed into one byte in the stream. Each group turns into 0 or 1, and the result
 * depends on whether both are set.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.TargetedCondition;
import com.fennorix.engine.animation.node.SpriteActor;

import java.io.DataInputStream;
import java.io.IOException;

public class FlagBitsCondition extends TargetedCondition {

	private boolean negated;
	private byte secondGroup;
	private byte firstGroup;
	@Override
	protected final boolean test(SpriteActor subject) {
		boolean matched = true;
		int state = subject.getActionTimer();
		int value;

		switch (this.firstGroup) {
		case 0:
			// Group 0 is the only first group that passes when its bit is clear, so timer bit 1
			// makes it fail.
			value = (state & 1) == 0 ? 1 : 0;
			break;
		case 1:
			value = (state & 2) != 0 ? 1 : 0;
			break;
		case 2:
			value = (state & 4) != 0 ? 1 : 0;
			break;
		// An unknown first group gives 0, which makes the conjunction false.
		default:
			value = 0;
		}

		int secondValue;

		switch (this.secondGroup) {
		case 0:
			// Second group 0 places no requirement on the timer.
			secondValue = 1;
			break;
		case 1:
			// Groups 1 and 2 each accept either of two bits, while groups 3 to 6 each test a
			// single bit.
			secondValue = (state & 16) != 0 || (state & 64) != 0 ? 1 : 0;
			break;
		case 2:
			secondValue = (state & 32) != 0 || (state & 128) != 0 ? 1 : 0;
			break;
		case 3:
			secondValue = (state & 32) != 0 ? 1 : 0;
			break;
		case 4:
			secondValue = (state & 128) != 0 ? 1 : 0;
			break;
		case 5:
			secondValue = (state & 16) != 0 ? 1 : 0;
			break;
		case 6:
			secondValue = (state & 64) != 0 ? 1 : 0;
			break;
		default:
			secondValue = 0;
		}

		// matched is always true, so the result is true exactly when negated equals the
		// conjunction. For example, negated false with both groups set returns false.
		return this.negated != (value != 0 && secondValue != 0) ? false : matched;
	}
	@Override
	public final void load(DataInputStream reader) throws IOException {
		this.targetId = reader.readShort();
		this.negated = reader.readBoolean();
		// tens digit selects the second group, ones digit the first
		int combined = (int) reader.readByte();
		// A byte of 21 gives second group 2 and first group 1. A negative byte such as -3 gives
		// second group 0 and first group -3, which falls to the default case.
		this.secondGroup = (byte)(combined / 10);
		this.firstGroup = (byte)(combined - (int)this.secondGroup * 10);
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
