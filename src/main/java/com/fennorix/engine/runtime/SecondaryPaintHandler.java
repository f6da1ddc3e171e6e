/*
 * Render task with the same effect as GamePaintHandler: each paint request and its render context
 * are passed directly to the engine's gamePaint.
 */
package com.fennorix.engine.runtime;

import com.fennorix.scene.action.RenderContext;
import com.fennorix.scene.action.TaskBase;

final class SecondaryPaintHandler extends TaskBase
{
	SecondaryPaintHandler(final GameEngine engine)
	{
		this.engine = engine;
	}

	@Override
	public final void handle(final Object spirit, final RenderContext ctx)
	{
		this.engine.gamePaint(spirit, ctx);
	}
	final GameEngine engine;
}
