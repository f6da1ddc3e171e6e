/*
 * A themed button that never reports itself as a container and clones by copying itself into a
 * fresh LeafItem.
 */
package com.fennorix.engine.controls;

final public class LeafItem extends ThemedButton {

	@Override
	public final boolean isContainer() {
		return false;
	}

	@Override
	public final Object clone() {
		LeafItem entry = new LeafItem();
		entry.copyFrom(this);
		return entry;
	}

}
