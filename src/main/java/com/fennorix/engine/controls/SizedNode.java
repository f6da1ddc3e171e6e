package com.fennorix.engine.controls;

/**
 * Themed button subclass; clone builds an empty SizedNode, then copies this node's state.
 */
public class SizedNode extends ThemedButton {

	public SizedNode() {
	}

	public SizedNode(int w, int h) {
		super(w, h);
	}

	@Override
	public Object clone() {
		SizedNode clone = new SizedNode();
		clone.copyFrom(this);
		return clone;
	}
}
