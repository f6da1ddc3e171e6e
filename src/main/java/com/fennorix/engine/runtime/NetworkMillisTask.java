/*
 * Runnable that passes the value of Clock.now unchanged to the result handler; it differs from
 * LocalMillisTask only in its time source.
 */
package com.fennorix.engine.runtime;

import com.fennorix.core.game.ResultHandler;
import com.fennorix.core.time.Clock;

final class NetworkMillisTask implements Runnable
{
	NetworkMillisTask(final EngineFacade app, final ResultHandler reply)
	{
		this.engine = app;
		this.callback = reply;
	}

	public final void run()
	{
		long msec = Clock.now();

		this.callback.onResult(msec);
	}
	final EngineFacade engine;
	final ResultHandler callback;
}
