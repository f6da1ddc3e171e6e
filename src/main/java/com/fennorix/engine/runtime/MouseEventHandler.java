/*
 * Move listener that copies each mouse event's x, y and mouse type into the engine's session data,
 * overwriting the previous values; no history is kept.
 */
package com.fennorix.engine.runtime;

import com.fennorix.scene.action.MouseEvent;
import com.fennorix.engine.controls.MoveListener;

final class MouseEventHandler implements MoveListener
{
	MouseEventHandler(final GameEngine engine)
	{
		this.engine = engine;
	}

	@Override
	public final void handleEvent(final MouseEvent event)
	{
		this.engine.sessionData.setPositionAndType(event.getX(), event.getY(), event.getMouseType());
	}
	final GameEngine engine;
}
