/*
 * A growable list of objects backed by one array, where each add first calls grow to make room and
 * then stores into the next slot. Indexed reads and writes go straight to the array, and
 * getElements hands back that same array, including any unused slots past size.
 */
package com.fennorix.engine.animation.node;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

public final class ObjectArrayList extends AbstractList implements Serializable,
		Cloneable, List, RandomAccess {
	private static final Object[] EMPTY_ELEMENTDATA = new Object[0];
	private transient Object[] elements;
	private int size;

	public ObjectArrayList(int initialCapacity) {
		if(initialCapacity<0){
			throw new IllegalArgumentException("Illegal Capacity: "+initialCapacity);
		}
		this.elements = new Object[initialCapacity];
	}

	public final int size() {
		return this.size;
	}

	public final Object get(int index) {
		return this.elements[index];
	}
	
	public final Object[] getElements() {
		return this.elements;
	}

	public final Object set(int index, Object element) {
		Object oldValue = this.elements[index];
		this.elements[index] = element;
		return oldValue;
	}

	public final boolean add(Object element) {
		// For a full array of 10, grow(11) raises the capacity to 15 before the element is written
		// at index 10.
		grow(this.size + 1);
		this.elements[this.size++] = element;
		return true;
	}

	public final void add(int index, Object element) {
		// The index must lie between 0 and size; elements from index to size - 1 shift one place
		// right to open the gap.
		grow(this.size + 1);
		System.arraycopy(this.elements, index, this.elements, index + 1, this.size
				- index);
		this.elements[index] = element;
		this.size += 1;
	}

	public final void clear() {
		// Nulling each used slot drops the references while the array keeps its capacity for
		// reuse.
		this.modCount += 1;
		for (int i = 0; i < this.size; i++) {
			this.elements[i] = null;
		}
		this.size = 0;
	}

	/**
	 * The capacity grows by half: 10 becomes 15, but 0 becomes 1 because half of 0 still falls
	 * short of minCapacity. Growth stops at 2147483639, and a negative minCapacity from an
	 * overflowed size + 1 throws OutOfMemoryError.
	 */
	private void grow(int minCapacity) {
		if (this.elements == EMPTY_ELEMENTDATA) {
			minCapacity = Math.max(10, minCapacity);
		}
		this.modCount += 1;
		if (minCapacity - this.elements.length > 0) {
			int oldCapacity = this.elements.length;
			int newCapacity = oldCapacity + (oldCapacity >> 1);
			if (newCapacity - minCapacity < 0) {
				newCapacity = minCapacity;
			}
			if (newCapacity - 2147483639 > 0) {
				if (minCapacity < 0) {
					throw new OutOfMemoryError();
				}
				newCapacity = minCapacity > 2147483639 ? 2147483647 : 2147483639;
			}
			this.elements = Arrays.copyOf(this.elements, newCapacity);
		}
	}
}
