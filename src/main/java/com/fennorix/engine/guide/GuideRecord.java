/*
 * Saves the ids of completed guide steps and applies them to the step list. markShown appends an
 * id and saves it. writeTo stores a count followed by the ids, and readFrom appends that many ids.
 * initialize clears the list, calls the base initialize, then finishes every step whose id is in
 * the list afterwards.
 */
package com.fennorix.engine.guide;

import com.fennorix.engine.record.SaveableRecord;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Persists which guide steps the player has already completed.
public final class GuideRecord extends SaveableRecord {

	private List steps;

	private List shownIds;

	public GuideRecord(List steps) {
		this.steps = steps;
		shownIds = new ArrayList();
		initialize();
	}

	public final void markShown(int actionId) {
		// Ids are not checked for duplicates; marking the same id twice stores it twice.
		shownIds.add(Integer.valueOf(actionId));
		save();
	}

	@Override
	public final void initialize() {
		// Does nothing while shownIds is null, as after dispose.
		if (shownIds != null) {
			shownIds.clear();
			super.initialize();
			Iterator iterator = shownIds.iterator();
			while (iterator.hasNext()) {
				int actionId = ((Integer) iterator.next()).intValue();
				Iterator step_iterator = steps.iterator();
				while (step_iterator.hasNext()) {
					GuideStep step = (GuideStep) step_iterator.next();
					if (step.matchesId(actionId))
						step.finish();
				}
			}
		}
	}

	@Override
	protected final String getRecordSuffix() {
		return ".guide";
	}

	@Override
	public final void readFrom(DataInputStream stream) throws IOException {
		// Appends without clearing; initialize clears the list before the base class runs.
		int shown_count = stream.readInt();
		for (int i = 0; i < shown_count; i++)
			shownIds.add(Integer.valueOf(stream.readInt()));
	}

	@Override
	public final void writeTo(DataOutputStream stream) throws IOException {
		stream.writeInt(shownIds.size());
		Iterator iterator = shownIds.iterator();
		while (iterator.hasNext()) {
			stream.writeInt(((Integer) iterator.next()).intValue());
		}
	}

	@Override
	public final void dispose() {
		super.dispose();
		shownIds.clear();
		shownIds = null;
		steps = null;
	}
}
