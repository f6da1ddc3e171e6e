/*
 * Runnable that delivers the start of the current day, taken from the device clock, to a result
 * handler on the thread that runs it.
 */
package com.fennorix.engine.runtime;

import com.fennorix.core.game.ResultHandler;

final class LocalDayTask implements Runnable
{
	LocalDayTask(final EngineFacade app, final ResultHandler reply)
	{
		this.engine = app;
		this.callback = reply;
	}

	public final void run()
	{
		// Epoch millis count from UTC, so dividing by 86,400,000 and multiplying back lands on UTC
		// midnight, e.g. 90,000,000 becomes 86,400,000.
		long millions = System.currentTimeMillis();
		// truncate to the start of the day
		millions = (millions / 86400000L) * 86400000L;

		this.callback.onResult(millions);
	}
	final EngineFacade engine;
	final ResultHandler callback;
}
