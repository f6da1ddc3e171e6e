/*
 * Stand-in for the external animation runtime behind type-1 animation files: the playing instance of a
 * loaded animation set. Holds its data only; nothing is drawn.
 */
package com.fennorix.platform.graphics;

public final class TextureBinding {
	private final Object data;

	public TextureBinding(Object data) {
		this.data = data;
	}

	public void load() {
	}

	public void dispose() {
	}
}
