/*
 * Layout id slots; Entry shows gameLayout when a ViewAddin is present.
 */
package com.fennorix.app.entry;

/**
 * Layout IDs.
 */
public final class LayoutIds {
    public static int reservedId1;
    public static int reservedId2;
    public static int gameLayout;
}
