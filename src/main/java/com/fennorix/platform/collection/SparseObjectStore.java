package com.fennorix.platform.collection;

import android.util.SparseArray;

public final class SparseObjectStore extends SparseArray {
}
