/*
 * Stand-in for the external animation runtime behind type-1 animation files (an ".a" file that names
 * another animation file and a scale; a skeletal animation renderer that is not in the tree). Only the
 * members SpritePlayer calls.
 */
package com.fennorix.platform.graphics;

import com.fennorix.core.render.DrawSurface;

public interface SpriteSource {
	Object getSpriteData();

	void play(TextureBinding binding, int index, float time);

	void draw(DrawSurface surface, TextureBinding binding, int x, int y, boolean flip);
}
