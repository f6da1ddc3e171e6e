/*
 * Runnable that reads the device clock once and passes the epoch milliseconds unchanged to the
 * result handler, on the thread that runs it.
 */
package com.fennorix.engine.runtime;

import com.fennorix.core.game.ResultHandler;

final class LocalMillisTask implements Runnable
{
	LocalMillisTask(final EngineFacade app, final ResultHandler reply)
	{
		this.engine = app;
		this.callback = reply;
	}

	public final void run()
	{
		long millions = System.currentTimeMillis();

		this.callback.onResult(millions);
	}
	final EngineFacade engine;
	final ResultHandler callback;
}
