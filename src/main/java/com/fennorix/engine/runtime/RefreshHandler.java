/*
 * Event callback that, on any event, restores and then refreshes the engine's scene, always in
 * that order.
 */
package com.fennorix.engine.runtime;

import com.fennorix.scene.action.EventCallback;
import com.fennorix.scene.action.Marker;

final class RefreshHandler extends EventCallback
{
	RefreshHandler(final GameEngine app)
	{
		this.engine = app;
	}

	@Override
	public final void handle(final Object spirit, final Marker action)
	{
		this.engine.restoreScene();
		this.engine.refreshScene();
	}
	final GameEngine engine;
}
