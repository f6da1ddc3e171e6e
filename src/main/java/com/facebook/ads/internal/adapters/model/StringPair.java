/*
 * StringPair holds two strings fixed at construction, and the constructor passes each through
 * nullToEmpty so the text "null" in any case is stored as an empty string. An actual null
 * reference is kept as null.
 */
package com.facebook.ads.internal.adapters.model;

import java.io.Serializable;

public final class StringPair implements Serializable {
    private final String first;
    private final String second;

    StringPair(String first, String second) {
        // For example, new StringPair("NULL", null) stores "" as first and null as second, since
        // equalsIgnoreCase returns false for a null argument.
        this.first = nullToEmpty(first);
        this.second = nullToEmpty(second);
    }

    // Treats the literal text "null" (any case) as an empty string.
    private static String nullToEmpty(String str) {
        return "null".equalsIgnoreCase(str) ? "" : str;
    }

    public final String getSecond() {
        return this.second;
    }

    public final String getFirst() {
        return this.first;
    }
}
