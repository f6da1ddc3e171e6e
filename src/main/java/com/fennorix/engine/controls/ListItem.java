/*
 * A themed button whose width and height setters only delegate to the parent class, which clones
 * itself through copyFrom and prints as "ListItem" followed by its text.
 */
package com.fennorix.engine.controls;

final public class ListItem extends ThemedButton {

	protected int itemHeight, itemWidth;

	@Override
	public final Object clone() {
		ListItem entry = new ListItem();
		entry.copyFrom(this);
		return entry;
	}

	@Override
	public final void setWidth(int width) {
		super.setWidth(width);
	}

	@Override
	public final void setHeight(int height) {
		super.setHeight(height);
	}

	@Override
	public final String toString() {
		return "ListItem " + getText();
	}
}
