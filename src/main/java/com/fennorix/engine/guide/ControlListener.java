/*
 * Runs when the highlighted control is touched or clicked and undoes what GuideHighlight.tryAttach
 * set up. It marks the highlight finished and advances its step. It restores press mode 0 across
 * the whole form, removes the same listener pair that was added, unloads the pointer animation,
 * and resumes the game when the attached dialog is the current form.
 */
package com.fennorix.engine.guide;

import com.fennorix.engine.operation.ValueOperator;
import com.fennorix.scene.action.MouseEvent;
import com.fennorix.scene.action.MouseHandler;

// Ends a highlight once the player touches the highlighted control.
final class ControlListener extends MouseHandler {

	final GuideHighlight highlight;

	ControlListener(GuideHighlight highlight) {
		super();
		this.highlight = highlight;
	}

	@Override
	public final void handle(Object screen, MouseEvent event) {
		// state moves from 0 to 1, which isFinished reports, so GuideManager.draw moves on to the
		// step's next highlight.
		highlight.state++;
		highlight.animation = null;
		highlight.step.advance();
		highlight.setPressModeRecursive(highlight.control.getParentForm(), (byte) 0);
		// This flag test must match the one in tryAttach, so that the listeners removed are the
		// ones that were added.
		if (ValueOperator.hasFlag(highlight.flags, 2)) {
			highlight.control.removeClickListener(highlight.listener);
			highlight.control.removeDragListener(highlight.listener);
		} else {
			highlight.control.removeTouchStartListener(highlight.listener);
			highlight.control.removeTouchEndListener(highlight.listener);
		}
		highlight.uiManager.unloadAnimation(Short.valueOf(highlight.priority));
		if (highlight.attachedDialog == highlight.engine.getCurrentForm())
			highlight.engine.gameResume();
	}
}
