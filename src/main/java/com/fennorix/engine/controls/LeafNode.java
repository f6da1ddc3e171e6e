package com.fennorix.engine.controls;

/**
 * Non-container themed button whose clone copies this node's state into a new LeafNode.
 */
public final class LeafNode extends ThemedButton {

	@Override
	public final boolean isContainer() {
		return false;
	}

	@Override
	public final Object clone() {
		LeafNode clone = new LeafNode();
		clone.copyFrom(this);
		return clone;
	}
}
