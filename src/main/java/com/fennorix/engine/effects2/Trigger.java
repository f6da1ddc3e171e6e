/*
 * Abstract base pairing an owning ConditionalBlockAction with a child AiTerminal; subclasses
 * supply check, a test on an actor, run, and stream reading.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.ai.AiTerminal;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.io.stream.DataReadable;

public abstract class Trigger implements DataReadable {
	protected AiTerminal child;
	final ConditionalBlockAction owner;

	public Trigger(ConditionalBlockAction owner, AiTerminal child) {
		this.owner = owner;
		this.child = child;
	}

	public abstract boolean check(SpriteActor actor);

	public abstract void run(SpriteActor actor);
}
