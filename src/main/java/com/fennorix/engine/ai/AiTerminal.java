/*
 * Base for branch actions: a plugin reads its parameters with readFrom, and execute returns 1 to
 * stop the branch's remaining terminals.
 */
package com.fennorix.engine.ai;

import com.fennorix.engine.animation.node.SpriteActor;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class AiTerminal extends AiNode {
	protected SpriteActor target;

	public abstract void readFrom(DataInputStream stream)
			throws IOException;

	public abstract int execute(SpriteActor actor);

	@Override
	public void dispose() {
		this.target = null;
		super.dispose();
	}
}
