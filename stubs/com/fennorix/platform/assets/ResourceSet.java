/*
 * Stand-in for the external animation runtime behind type-1 animation files: the animation set read from
 * the path the ".a" file names. The runtime is not in the tree, so the set has no animations and draws
 * nothing.
 */
package com.fennorix.platform.assets;

import com.fennorix.core.render.DrawSurface;
import com.fennorix.platform.graphics.SpriteSource;
import com.fennorix.platform.graphics.TextureBinding;

public final class ResourceSet implements SpriteSource {
	private final String path;

	public ResourceSet(String path) {
		this.path = path;
	}

	public int getCount() {
		return 0;
	}

	public Object getItem(int index) {
		return null;
	}

	public void release() {
	}

	@Override
	public Object getSpriteData() {
		return path;
	}

	@Override
	public void play(TextureBinding binding, int index, float time) {
	}

	@Override
	public void draw(DrawSurface surface, TextureBinding binding, int x, int y, boolean flip) {
	}
}
