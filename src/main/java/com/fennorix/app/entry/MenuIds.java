/*
 * Static menu id slots, each zero until assigned at runtime.
 */
package com.fennorix.app.entry;

/**
 * Menu IDs.
 */
public final class MenuIds {
    public static int reservedId1;
    public static int reservedId2;
    public static int reservedId3;
    public static int reservedId4;
    public static int reservedId5;
}
