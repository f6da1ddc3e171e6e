/*
 * Base for branch conditions: a plugin reads its parameters with load, and check decides for an
 * actor whether its branch may run.
 */
package com.fennorix.engine.ai;

import com.fennorix.engine.animation.node.SpriteActor;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class AiCondition extends AiNode {
	protected SpriteActor target;

	public abstract void load(DataInputStream stream)
			throws IOException;

	public abstract boolean check(SpriteActor actor);

	@Override
	public void dispose() {
		super.dispose();
		this.target = null;
	}
}
