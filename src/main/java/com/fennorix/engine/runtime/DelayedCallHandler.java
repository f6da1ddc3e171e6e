/*
 * Event callback that, when fired, loads a game scene with arguments fixed at construction, doing
 * the load on a newly started thread through DelayedCallRunner.
 */
package com.fennorix.engine.runtime;

import com.fennorix.scene.action.EventCallback;
import com.fennorix.scene.action.Marker;

final class DelayedCallHandler extends EventCallback
{
	DelayedCallHandler(final GameEngine engine, int destId, short x, short y, byte local)
	{
		this.engine = engine;
		this.code = destId;
		this.firstArg = x;
		this.secondArg = y;
		this.flags = local;
	}

	@Override
	public final void handle(final Object spirit, final Marker action)
	{
		// A fresh thread per event means handle returns at once and the scene load runs alongside
		// the caller; firing twice starts two loads.
		new Thread(new DelayedCallRunner(this)).start();
	}
	final GameEngine engine;
	final int code;
	final short firstArg;
	final short secondArg;
	final byte flags;
}
