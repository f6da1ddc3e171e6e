/*
 * Thirty-two static text id slots. All are non-final ints starting at zero, so they are assigned
 * at runtime before any lookup.
 */
package com.fennorix.app.entry;

/**
 * Text IDs.
 */
public final class TextIds {
    /**
     * Not compile-time constants, so they cannot be used as switch case labels. Reading one before
     * assignment yields zero rather than a valid resource id.
     */
    public static int reservedId1;
    public static int reservedId2;
    public static int reservedId3;
    public static int reservedId4;
    public static int reservedId5;
    public static int reservedId6;
    public static int reservedId7;
    public static int reservedId8;
    public static int reservedId9;
    public static int reservedId10;
    public static int reservedId11;
    public static int reservedId12;
    public static int reservedId13;
    public static int reservedId14;
    public static int reservedId15;
    public static int reservedId16;
    public static int reservedId17;
    public static int reservedId18;
    public static int reservedId19;
    public static int reservedId20;
    public static int reservedId21;
    public static int reservedId22;
    public static int reservedId23;
    public static int reservedId24;
    public static int reservedId25;
    public static int reservedId26;
    public static int reservedId27;
    public static int reservedId28;
    public static int reservedId29;
    public static int reservedId30;
    public static int reservedId31;
    public static int reservedId32;
}
