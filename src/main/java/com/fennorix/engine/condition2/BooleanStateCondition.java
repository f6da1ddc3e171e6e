/*
 * Passes when the subject's identity as ActorManager's current animation matches the loaded flag.
 * load reads the target id and then that flag.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.TargetedCondition;
import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.SpriteActor;

import java.io.DataInputStream;
import java.io.IOException;

public class BooleanStateCondition extends TargetedCondition {
	
	private boolean expected;
	@Override
	protected final boolean test(SpriteActor subject) {
		// This is a reference comparison. When expected is false, the test passes for any subject
		// that is not the current one.
		return (ActorManager.getCurrentAnimation() == subject) == this.expected;
	}
	@Override
	public final void load(DataInputStream reader) throws IOException {
		this.targetId = reader.readShort();
		this.expected = reader.readBoolean();
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
