/*
 * Runnable that reports load-progress stage 1, with the current hero from ActorManager, to the
 * engine's load handler when one is set.
 */
package com.fennorix.engine.runtime;

import com.fennorix.engine.animation.ActorManager;

final class HeroEventOneRunner implements Runnable
{
	HeroEventOneRunner(final GameEngine owner)
	{
		this.engine = owner;
	}

	@Override
	public final void run()
	{
		if (this.engine.gameLoadHandler != null)
		{
			this.engine.gameLoadHandler.onProgressWith(1, ActorManager.getCurrentAnimation());
		}
	}
	final GameEngine engine;
}
