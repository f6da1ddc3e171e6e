package com.fennorix.engine.controls;

/**
 * Base class for scrollable list containers.
 */
public abstract class ContainerBase extends ThemedButton {
   
	/**
	 * Plain Object instances serve only as identity keys, so no two event keys can ever be equal.
	 */
	private static final Object scrollEventKey = new Object();

	private static final Object moveEventKey = new Object();
	

}
