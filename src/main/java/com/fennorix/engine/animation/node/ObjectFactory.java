/*
 * Builds a SpriteActor for a scene from a short id.
 */
package com.fennorix.engine.animation.node;

import com.fennorix.engine.animation.Scene;

public interface ObjectFactory {
	public SpriteActor create(Scene scene, short id);
}
