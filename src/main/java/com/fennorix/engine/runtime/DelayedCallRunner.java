/*
 * Thread body for DelayedCallHandler: reads the handler's stored engine and arguments and passes
 * them unchanged to loadGameScene.
 */
package com.fennorix.engine.runtime;

final class DelayedCallRunner implements Runnable
{
	final DelayedCallHandler task;

	DelayedCallRunner(final DelayedCallHandler handler)
	{
		this.task = handler;
	}

	@Override
	public final void run()
	{
		this.task.engine.loadGameScene(this.task.code, this.task.firstArg, this.task.secondArg, this.task.flags);
	}
}
