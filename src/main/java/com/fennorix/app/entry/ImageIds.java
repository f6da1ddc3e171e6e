/*
 * Static image resource id slots. They are non-final, so each stays zero until assigned at runtime
 * and cannot serve as a switch case label.
 */
package com.fennorix.app.entry;

/**
 * Image IDs.
 */
public final class ImageIds {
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
}
