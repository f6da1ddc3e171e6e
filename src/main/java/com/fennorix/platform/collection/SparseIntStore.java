package com.fennorix.platform.collection;

import android.util.SparseIntArray;

public final class SparseIntStore extends SparseIntArray {

	public final void removeKey(int key) {
		super.delete(key);
	}

	// missing keys read as -1
	@Override
	public final int get(int key) {
		return super.get(key, -1);
	}

	@Override
	public final int get(int key, int valueIfKeyNotFound) {
		return super.get(key, valueIfKeyNotFound);
	}
}
