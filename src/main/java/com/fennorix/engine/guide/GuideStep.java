/*
 * Holds an ordered list of highlights and the index of the current one. findMatch offers only the
 * highlight at that index, and advance moves past it and reports the step to GuideManager once the
 * index reaches the list size. finish jumps straight to the end, which is what GuideRecord does
 * for saved ids. readFrom builds highlights that refer back to this step and its manager.
 */
package com.fennorix.engine.guide;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.engine.controls.Dialog2;
import com.fennorix.io.stream.DataReadable;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// A guide made of highlights that are shown one after another.
final public class GuideStep implements DataReadable, Refreshable {

	private int id;

	private List steps;

	private short stepIndex;

	private GuideManager owner;

	public GuideStep(GuideManager provider, int id) {
		this.id = id;
		this.owner = provider;
		steps = new ArrayList();
	}

	public final GuideHighlight findMatch(Dialog2 dialog) {
		// With 3 highlights an index of 3 means done and returns null; an empty list counts as
		// done from the start.
		if (stepIndex == steps.size())
			return null;
		GuideHighlight candidate = (GuideHighlight) steps.get(stepIndex);
		if (candidate != null && candidate.tryAttach(dialog))
			return candidate;
		return null;
	}

	public final void advance() {
		stepIndex++;
		// onStepDone fires only from advance, not from finish, so steps restored from the record
		// are not saved again.
		if (isDone())
			owner.onStepDone(this);
	}

	public final boolean isDone() {
		return stepIndex == steps.size();
	}

	public final void finish() {
		// Marks the step done without notifying the manager.
		stepIndex = (short) steps.size();
	}

	public final boolean matchesId(int id) {
		return this.id == id;
	}

	public final int getId() {
		return id;
	}

	@Override
	public final void dispose() {
		Iterator iterator = steps.iterator();
		while (iterator.hasNext()) {
			GuideHighlight action = (GuideHighlight) iterator.next();
			action.dispose();
		}
		steps.clear();
		steps = null;
		owner = null;
	}

	@Override
	public final void readFrom(DataInputStream stream) throws IOException {
		int action_count = stream.readInt();
		for (int i = 0; i < action_count; i++) {
			GuideHighlight action = new GuideHighlight(owner, this);
			action.readFrom(stream);
			steps.add(action);
		}
	}
}
