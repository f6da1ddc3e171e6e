package com.fennorix.platform.entry;

import com.fennorix.core.render.StatusCallback;
import com.badlogic.gdx.B6;

final class PlatformCallback implements B6 {
	final StatusCallback listener;
	final Application app;

	PlatformCallback(Application app, StatusCallback listener) {
		this.app = app;
		this.listener = listener;
	}

	@Override
	public final void Wl(String result) {
		if (this.listener != null) {
			this.listener.onFinished(true, result);
		}
	}

	@Override
	public final void Wl() {
		if (this.listener != null) {
			this.listener.onFinished(false, null);
		}
	}
}
