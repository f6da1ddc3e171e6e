/*
 * A themed button that keeps its own checked flag next to its visual state. setChecked stores the
 * flag, switches the state byte to 3 when checked and 1 when not, and puts a marker under a
 * private key. A ToggleClickListener is registered for touch start at construction, and clone
 * carries the flag over through copyFrom.
 */
package com.fennorix.engine.controls;

import com.fennorix.scene.action.Control;
import com.fennorix.scene.action.Marker;

final public class CheckBoxItem extends ThemedButton {

	boolean checked2;

	private static final Object FINGERPRINT = new Object();

	public CheckBoxItem() {
		super();
		addTouchStartListener(new ToggleClickListener(this));
	}

	@Override
	public final void setChecked(boolean checked) {
		checked2 = checked;
		setState((byte) (checked ? 3 : 1));
		put(FINGERPRINT, Marker.EMPTY);
	}

	@Override
	public final boolean isChecked() {
		return checked2;
	}

	@Override
	public final Object clone() {
		CheckBoxItem entry = new CheckBoxItem();
		entry.copyFrom(this);

		return entry;
	}

	@Override
	public final void copyFrom(Control entry) {
		CheckBoxItem checkEntry = (CheckBoxItem) entry;
		super.copyFrom(entry);
		this.checked2 = checkEntry.checked2;
	}

	@Override
	public final boolean isContainer() {
		return false;
	}
}
