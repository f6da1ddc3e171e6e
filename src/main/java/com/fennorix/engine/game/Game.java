/*
 * Adapts the platform Application callbacks to the shared EngineFacade. initGame fetches the
 * singleton and registers this object as its application. The other overrides forward screen
 * geometry, pointer, key, viewport, drawing-surface and back-key events to it, while the render,
 * create, pause and asset hooks do nothing. Because every forwarding method dereferences engine,
 * initGame must run before them and release must come last.
 */
package com.fennorix.engine.game;

import com.fennorix.scene.script.ScriptException;
import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.platform.entry.Application;

/**
 * Main game implementation.
 */
public class Game extends Application
{
	/**
	 * Set only by initGame and cleared by release; between those calls it is the object
	 * EngineFacade.getInstance returns.
	 */
	private EngineFacade engine;

	@Override
	public final void initGame()
	{
		this.engine = EngineFacade.getInstance();
		// Registering this application lets the engine reach platform services later, such as file
		// loading and QR handling in EngineFacade.
		this.engine.setApplication(this);
	}

	@Override
	public final void updateWebViewBounds(int x, int y, int width, int height)
	{
		// The base class updates its own bounds first, then the engine rebuilds its screen from
		// the same rectangle.
		super.updateWebViewBounds(x, y, width, height);
		
		this.engine.initScreen(x, y, width, height);
	}

	@Override
	public final void setScreenSize(int width, int height)
	{
		super.setScreenSize(width, height);

		this.engine.setScreenSize(width, height);
	}

	@Override
	public final void attachInput(DrawSurface gameCanvas)
	{
		this.engine.updateFrame(gameCanvas);
	}

	@Override
	public final void onTouchDragged(int newX, int newY, int newDragged)
	{
		this.engine.pointerPressed(newX, newY, newDragged);
	}

	@Override
	public final void onTouchUp(int newX, int newY, int newDragged)
	{
		this.engine.pointerReleased(newX, newY, newDragged);
	}

	@Override
	public final void onTouchDown(int oldX, int oldY, int oldDragged)
	{
		this.engine.pointerDragged(oldX, oldY, oldDragged);
	}

	@Override
	public final void onPostRender()
	{
		// no-op
	}

	@Override
	public final void onGameCreate()
	{
		// no-op
	}

	@Override
	public final void onGameRender()
	{
		// no-op
	}

	@Override
	public final void onViewportChanged(float l, float t, float r, float b)
	{
		this.engine.sendScaledRect(l, t, r, b);
	}

	@Override
	public final void onGamePause()
	{
		// no-op
	}

	@Override
	public final void onLoadAssets()
	{
		// no-op
	}

	@Override
	public final void onKeyUp(int keyCode)
	{
		this.engine.keyPressed(keyCode);
	}

	@Override
	public final void onKeyDown(int keyCode)
	{
		this.engine.keyReleased(keyCode);
	}

	@Override
	public final void release()
	{
		this.engine.dispose();
		// dispose also resets the static singleton, so a later initGame obtains a newly built
		// engine rather than the disposed one.
		this.engine = null;
	}

	@Override
	public final Object invokeFunctionForThirdparty(final String funcName, Object... args)
			throws ScriptException,
			NoSuchMethodException
	{
		// Script lookup and invocation are delegated to the engine's resource manager;
		// ScriptException and NoSuchMethodException from it propagate unchanged to the caller.
		return this.engine.getResourceManager().callFunction(funcName, args);
	}

	@Override
	public final void onBackKey()
	{
		this.engine.refreshUI();
	}
}
