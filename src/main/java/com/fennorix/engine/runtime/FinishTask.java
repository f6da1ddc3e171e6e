/*
 * Runnable that, if a load handler is set, reports completion to it and then asks the engine to
 * quit; with no handler it does nothing at all.
 */
package com.fennorix.engine.runtime;

final class FinishTask implements Runnable
{
	FinishTask(final GameEngine engine)
	{
		this.engine = engine;
	}

	@Override
	public void run()
	{
		if (this.engine.gameLoadHandler != null)
		{
			this.engine.gameLoadHandler.onFinish();
			this.engine.quitApp();
		}
	}
	final GameEngine engine;
}
