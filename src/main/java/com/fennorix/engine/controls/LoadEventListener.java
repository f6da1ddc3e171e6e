/*
 * Runs the script function named after the source plus "_onLoad", e.g. "menu_onLoad", printing and
 * discarding any exception it throws.
 */
package com.fennorix.engine.controls;

import com.fennorix.scene.action.EventCallback;
import com.fennorix.scene.action.Marker;

final class LoadEventListener extends EventCallback {
	final UiManager owner;

	LoadEventListener(UiManager owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(Object source, Marker marker) {
		try {
			String str = source.toString() + "_onLoad";
			owner.context.callFunction(str, source, marker);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
