/*
 * A scene node whose resetStats runs the inherited reset only when tryEnterNextLayer returns
 * false.
 */
package com.fennorix.engine.animation.node;

import com.fennorix.engine.animation.Scene;

public final class NonPlayerCharacter extends StaticNode {

	public NonPlayerCharacter(Scene scene) {
		super(scene);
	}
	@Override
	public final void resetStats() {
		if(!tryEnterNextLayer())
		super.resetStats();
	}
}
