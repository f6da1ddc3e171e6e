/*
 * String resource id slots. Entry uses appName for shares and getChannel, errorTitle,
 * signatureMessage and errorMessage for its dialogs, and okLabel and cancelLabel for buttons.
 */
package com.fennorix.app.entry;

/**
 * String IDs.
 */
public final class StringIds {
    public static int reservedId1;
    public static int reservedId2;
    public static int errorTitle;
    public static int signatureMessage;
    public static int reservedId3;
    public static int reservedId4;
    public static int appName;
    public static int errorMessage;
    public static int reservedId5;
    public static int okLabel;
    public static int cancelLabel;
    public static int moreGamesLabel;
    public static int exitLabel;
    public static int viewAdLabel;
}
