/*
 * Process-wide mutable static switches, all false by default, plus one integer preset to 1233; any
 * code may read or write them without locking.
 */
package com.fennorix.engine.config2;

/**
 * 标志
 */
public final class Flags {
	public static boolean flagA;
	public static boolean flagB;
	public static boolean flagC;
	public static boolean flagD;
	public static boolean flagE;
	public static boolean flagF;
	public static boolean flagG;
	public static boolean flagH;
	public static boolean flagI;
	public static boolean flagJ;
	public static boolean flagK;
	public static boolean flagL;
	public static boolean flagM;
	public static boolean debugStats;
	public static boolean debugCells;
	public static int magicValue = 1233;
}
