/*
 * View id slots. setCurrentDisplay looks up contentLayout for the game view and addinLayout for
 * the ViewAddin's view, both inside gameLayout.
 */
package com.fennorix.app.entry;

/**
 * View IDs.
 */
public final class ViewIds {
    public static int reservedId1;
    public static int reservedId2;
    public static int reservedId3;
    public static int contentLayout;
    public static int reservedId4;
    public static int addinLayout;
    public static int reservedId5;
    public static int reservedId6;
    public static int reservedId7;
    public static int reservedId8;
    public static int reservedId9;
    public static int reservedId10;
}
