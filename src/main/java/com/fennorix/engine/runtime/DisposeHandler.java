package com.fennorix.engine.runtime;

import com.fennorix.scene.action.PlainEvent;
import com.fennorix.common.action.PlainEventCallback;

final class DisposeHandler extends PlainEventCallback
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
