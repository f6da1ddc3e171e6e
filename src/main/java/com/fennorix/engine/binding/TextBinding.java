/*
 * Binding that writes the resolved value as its decimal string into the target control's text,
 * skipping the update when no target is set.
 */
package com.fennorix.engine.binding;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.scene.action.Control;

public final class TextBinding extends Binding {

	public TextBinding(Control target) {
		super(target);
	}

	@Override
	public final void update(SpriteActor actor, byte type, int param) {
		Control control = getTarget();
		if (control != null)
			control.setText(String.valueOf(resolveValue(actor, type, param)));
	}

}
