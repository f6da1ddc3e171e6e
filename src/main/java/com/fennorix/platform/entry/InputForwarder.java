package com.fennorix.platform.entry;

public final class InputForwarder extends com.badlogic.gdx.input.GestureDetector {

	private Application app;

	public InputForwarder(Application app, MainThread config) {
		super(config);
		this.app = app;
	}

	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
		super.touchDown(screenX, screenY, pointer, button);
		this.app.onTouchDragged(screenX, screenY, pointer);
		return true;
	}

	@Override
	public final boolean touchDragged(int screenX, int screenY, int pointer) {
		super.touchDragged(screenX, screenY, pointer);
		this.app.onTouchDown(screenX, screenY, pointer);
		return true;
	}

	@Override
	public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
		super.touchUp(screenX, screenY, pointer, button);
		this.app.onTouchUp(screenX, screenY, pointer);
		return true;
	}

	@Override
	public final boolean keyDown(int keycode) {
		// 4 is the back key
		if (keycode == 4) {
			this.app.onBackKey();
		} else {
			this.app.onKeyUp(keycode);
		}
		return true;
	}

	@Override
	public final boolean keyUp(int keycode) {
		this.app.onKeyDown(keycode);
		return true;
	}
}
