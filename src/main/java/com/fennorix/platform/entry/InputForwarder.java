package com.fennorix.platform.entry;

public final class InputForwarder extends com.badlogic.gdx.KaCF.nzSzMu {

	private Application app;

	public InputForwarder(Application app, MainThread config) {
		super(config);
		this.app = app;
	}

	@Override
	public final boolean Wl(int screenX, int screenY, int pointer, int button) {
		super.Wl(screenX, screenY, pointer, button);
		this.app.onTouchDragged(screenX, screenY, pointer);
		return true;
	}

	@Override
	public final boolean Wl(int screenX, int screenY, int pointer) {
		super.Wl(screenX, screenY, pointer);
		this.app.onTouchDown(screenX, screenY, pointer);
		return true;
	}

	@Override
	public final boolean W5(int screenX, int screenY, int pointer, int button) {
		super.W5(screenX, screenY, pointer, button);
		this.app.onTouchUp(screenX, screenY, pointer);
		return true;
	}

	@Override
	public final boolean Wl(int keycode) {
		// 4 is the back key
		if (keycode == 4) {
			this.app.onBackKey();
		} else {
			this.app.onKeyUp(keycode);
		}
		return true;
	}

	@Override
	public final boolean W5(int keycode) {
		this.app.onKeyDown(keycode);
		return true;
	}
}
