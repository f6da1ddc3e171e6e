/*
 * Reads two entries of the subject's extras array and checks whether the layer's hitTest on them
 * equals the expected flag. The class is marked deprecated.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.TargetedCondition;
import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.SpriteActor;

import java.io.DataInputStream;
import java.io.IOException;

@Deprecated
public class IndexedCompareCondition extends TargetedCondition {

	private short firstIndex;
	private short secondIndex;
	private boolean expected;
	@Override
	protected final boolean test(SpriteActor subject) {
		ActorManager layer = subject.getLayer();
		// Both indices are signed shorts taken straight from the stream, so a value outside the
		// extras array throws.
		int firstHit = subject.extras[this.firstIndex];
		int secondHit = subject.extras[this.secondIndex];
		return this.expected == layer.hitTest(firstHit, secondHit);
	}
	@Override
	public final void load(DataInputStream reader) throws IOException {
		this.targetId = reader.readShort();
		this.firstIndex = reader.readShort();
		this.secondIndex = reader.readShort();
		this.expected = reader.readBoolean();
	}
}
