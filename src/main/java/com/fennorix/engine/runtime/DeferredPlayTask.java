/*
 * Captures the arguments of one loadGameScene call so it can be queued and replayed later, on
 * whichever thread runs it.
 */
package com.fennorix.engine.runtime;

final class DeferredPlayTask implements Runnable
{
	DeferredPlayTask(final GameEngine engine, final int gameScene, final short x, final short y, final byte transition)
	{
		this.engine = engine;
		this.code = gameScene;
		this.firstArg = x;
		this.secondArg = y;
		this.flags = transition;
	}

	@Override
	public final void run()
	{
		// Nothing is checked or converted here; the stored values reach the engine exactly as
		// given to the constructor.
		this.engine.loadGameScene(code, firstArg, secondArg, flags);
	}
	final GameEngine engine;
	final int code;
	final short firstArg;
	final short secondArg;
	final byte flags;
}
