/*
 * Passes either extras[index] or a loaded constant, together with compareValue, to
 * Numbers.rollChance, then checks the outcome against the expected flag.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.TargetedCondition;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.mathutil.Numbers;

import java.io.DataInputStream;
import java.io.IOException;

public class ValueCompareCondition extends TargetedCondition {

	private boolean useIndex;
	private short compareValue;
	private short index;
	private short constant;
	private boolean expected;
	@Override
	public final void load(DataInputStream reader) throws IOException {
		// useIndex comes before the target id in the stream, unlike the other targeted conditions,
		// which read the target id first.
		this.useIndex = reader.readBoolean();
		this.targetId = reader.readShort();
		this.index = reader.readShort();
		this.constant = reader.readShort();
		this.compareValue = reader.readShort();
		this.expected = reader.readBoolean();
	}
	@Override
	protected final boolean test(SpriteActor subject) {
		// Only one of index and constant is used on each call: index when useIndex is true,
		// constant when it is false.
		int hitTest = this.useIndex ? subject.extras[this.index] : (int) this.constant;
		return Numbers.rollChance((int) hitTest, (int) this.compareValue) == this.expected;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
