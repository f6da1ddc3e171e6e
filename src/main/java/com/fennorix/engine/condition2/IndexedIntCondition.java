/*
 * Passes extras[index] from the subject, a kind byte and an int value to Numbers.compare. The
 * index is a short, so it can reach more slots than a byte.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.TargetedCondition;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.mathutil.Numbers;

import java.io.DataInputStream;
import java.io.IOException;

public class IndexedIntCondition extends TargetedCondition {

	private short index;
	private byte kind;
	private int value;
	@Override
	public final void load(DataInputStream reader) throws IOException {
		// The stream order is target id, index, kind, then the four-byte value.
		this.targetId = reader.readShort();
		this.index = reader.readShort();
		this.kind = reader.readByte();
		this.value = reader.readInt();
	}
	@Override
	protected final boolean test(SpriteActor subject) {
		return Numbers.compare(subject.extras[this.index], this.kind, this.value);
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
