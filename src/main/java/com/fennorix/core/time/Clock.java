package com.fennorix.core.time;

/**
 * Time for the "network time" requests of the scripts.
 * No time server is named anywhere in the code, so the time is the device clock.
 */
public final class Clock {

	public static long now() {
		return System.currentTimeMillis();
	}
}
