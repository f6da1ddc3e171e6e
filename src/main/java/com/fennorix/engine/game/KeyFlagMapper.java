/*
 * Maps platform key codes to single-bit masks so that held keys can be combined into one int with
 * bitwise OR; codes without a case give 0, which adds nothing to a mask.
 */
package com.fennorix.engine.game;

import com.fennorix.engine.input.KeyMapper;

/**
 * Default mapping implementation for key codes.
 */
public final class KeyFlagMapper implements KeyMapper
{
	@Override
	public final int keyToBit(final int keyCode)
	{
		// Every return value is a distinct single bit and all 32 bits are used exactly once, so
		// masks never collide; two-code cases share a bit, e.g. 9 and 146 both yield 64, bit 6.
		switch (keyCode)
		{
		case 7:
		case 144:
			return 16;

		case 8:
		case 145:
			return 32;

		case 9:
		case 146:
			return 64;

		case 10:
		case 147:
			return 128;

		case 11:
		case 148:
			return 256;

		case 12:
		case 149:
			return 512;

		case 13:
		case 150:
			return 1024;

		case 14:
		case 151:
			return 2048;

		case 15:
		case 152:
			return 4096;

		case 16:
		case 153:
			return 8192;

		case 17:
			return 16384;

		case 19:
			return 1;

		case 20:
			return 2;

		case 21:
			return 4;

		case 22:
			return 8;

		case 29:
			return 131072;

		case 30:
			return 262144;

		case 31:
			return 524288;

		case 32:
			return 1048576;

		case 33:
			return 2097152;

		case 34:
			return 4194304;

		case 35:
			return 8388608;

		case 36:
			return 16777216;

		case 37:
			return 33554432;

		case 38:
			return 67108864;

		case 39:
			return 134217728;

		case 40:
			return 268435456;

		case 41:
			return 536870912;

		case 42:
			return 1073741824;

		case 43:
			// Integer.MIN_VALUE is bit 31, the sign bit, so any mask containing this key is
			// negative; test it with a bit AND rather than a greater-than-zero check.
			return Integer.MIN_VALUE;

		case 66:
			return 65536;

		case 76:
			return 32768;

		default:
			return 0;
		}
	}
}
