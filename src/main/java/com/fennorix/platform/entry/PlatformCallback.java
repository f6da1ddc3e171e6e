package com.fennorix.platform.entry;

import com.fennorix.core.render.StatusCallback;
import com.badlogic.gdx.Input;

final class PlatformCallback implements Input.TextInputListener {
	final StatusCallback listener;
	final Application app;

	PlatformCallback(Application app, StatusCallback listener) {
		this.app = app;
		this.listener = listener;
	}

	@Override
	public final void input(String result) {
		if (this.listener != null) {
			this.listener.onFinished(true, result);
		}
	}

	@Override
	public final void canceled() {
		if (this.listener != null) {
			this.listener.onFinished(false, null);
		}
	}
}
