/*
 * Binding that shows the resolved value through the control's digital text, passing a stored
 * digits value that BindingRegistry can change later via setDigits.
 */
package com.fennorix.engine.binding;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.scene.action.Control;

public final class DigitalTextBinding extends Binding {

	private short digits;

	public DigitalTextBinding(Control target, short digits) {
		super(target);
		this.digits = digits;
	}

	public final void setDigits(short digits) {
		this.digits = digits;
	}

	@Override
	public final void update(SpriteActor actor, byte type, int param) {
		Control control = getTarget();
		if (control != null)
			control.setDigitalText(resolveValue(actor, type, param), digits);
	}

}
