/*
 * Event listener that, on any event it receives, tells the engine to release its game-specific
 * resources; the source and event arguments are ignored.
 */
package com.fennorix.engine.runtime;

import com.fennorix.scene.action.PlainEvent;
import com.fennorix.scene.action.PlainEventListener;

final class DisposeHandler extends PlainEventListener
{
	DisposeHandler(final GameEngine engine)
	{
		this.engine = engine;
	}

	@Override
	public final void handle(final Object spirit, final PlainEvent fr1)
	{
		// release game specific resources
		this.engine.gameDispose();
	}
	final GameEngine engine;
}
