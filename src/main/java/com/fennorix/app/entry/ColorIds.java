/*
 * Runtime-assigned color resource id slot, zero until set.
 */
package com.fennorix.app.entry;

/**
 * Color IDs.
 */
public final class ColorIds {
    public static int reservedId;
}
