/*
 * Holds static int codes that are not final, grouped by hundreds: 1001–1006, 1101, 1201–1204,
 * 1301–1303, 1401, 1501–1502, 1601–1602, 1701.
 */
package com.facebook.ads.internal.m3L.KaCF;

// Error subtype codes.
public final class zTAHvAufT {
    public static int Ccj = 1501;
    public static int lS = 1401;
    public static int Ki = 1006;
    public static int OWrd = 1301;
    public static int aeM = 1204;
    public static int RVx = 1302;
    public static int MF = 1101;
    public static int EM = 1201;
    public static int KBB = 1602;
    public static int W5 = 1001;
    /**
     * Zero is the only code outside the 1001–1701 range.
     */
    public static int Wl = 0;
    public static int a = 1701;
    public static int M7p = 1004;
    public static int qS1 = 1502;
    public static int ah = 1202;
    public static int mCt = 1005;
    public static int XFu = 1203;
    public static int E = 1003;
    public static int tP = 1601;
    public static int zKWT = 1002;
    public static int o5nb = 1303;
}
