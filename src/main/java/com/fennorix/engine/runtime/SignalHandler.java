/*
 * Start callback that, when started, switches the engine to its first scene through
 * GameEngine.switchToSceneOne.
 */
package com.fennorix.engine.runtime;

import com.fennorix.engine.script2.StartCallback;

final class SignalHandler implements StartCallback
{
	SignalHandler(final GameEngine engine)
	{
		this.engine = engine;
	}

	@Override
	public void onStart()
	{
		GameEngine.switchToSceneOne(this.engine);
	}
	final GameEngine engine;
}
