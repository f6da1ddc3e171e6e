package com.fennorix.mathutil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 数学および数値操作用ユーティリティクラス。
 *
 * <p>各種型（短整数・整数・長整数）の静的変換ヘルパー、
 * ストリームを介した short/int 配列の入出力、
 * 矩形の当たり判定、条件比較、数値演算など
 * 様々なカテゴリのユーティリティメソッドを収録する。</p>
 */
public final class Numbers {
	/* アークタンジェント計算用の正接ルックアップテーブル（0〜45度、4096 倍） */
	private static final short[] ATAN_TABLE = new short[] {
		0, 100, 201, 302, 403, 505, 607, 710, 814, 919, 1025,
		1133, 1242, 1353, 1465, 1580, 1696, 1815, 1937, 2061,
		2189, 2320, 2455, 2593, 2736, 2884, 3037, 3196, 3361,
		3533, 3712, 3899, 4095
	};

	/* 正弦波のルックアップテーブル（0〜π/2の全範囲を網羅） */
	private static final short[] SINE_TABLE = new short[] {
		0, 100, 200, 301, 401, 501, 601, 700, 799, 897, 995,
		1092, 1189, 1284, 1379, 1474, 1567, 1659, 1751, 1841,
		1930, 2018, 2105, 2191, 2275, 2358, 2439, 2519, 2598,
		2675, 2750, 2824, 2896, 2966, 3034, 3101, 3166, 3229,
		3289, 3348, 3405, 3460, 3513, 3563, 3612, 3658, 3702,
		3744, 3784, 3821, 3856, 3889, 3919, 3947, 3973, 3996,
		4017, 4035, 4051, 4065, 4076, 4084, 4091, 4094, 4096
	};

	/* 余弦波のルックアップテーブル（0〜π/2の全範囲を網羅） */
	private static final short[] COSINE_TABLE = new short[] {
		4096, 4094, 4091, 4084, 4076, 4065, 4051, 4035, 4017, 3996, 3973,
		3947, 3919, 3889, 3856, 3821, 3784, 3744, 3702, 3658, 3612,
		3563, 3513, 3460, 3405, 3348, 3289, 3229, 3166, 3101, 3034,
		2966, 2896, 2824, 2750, 2675, 2598, 2519, 2439, 2358, 2275,
		2191, 2105, 2018, 1930, 1841, 1751, 1659, 1567, 1474, 1379,
		1284, 1189, 1092, 995, 897, 799, 700, 601, 501, 401,
		301, 200, 100, 0
	};

	private static final java.util.Random rng = new java.util.Random();

	/**
	 * 文字列が整数値を表しているかどうかを判定する。
	 *
	 * @param str 判定対象の文字列
	 * @return 文字列が整数であれば {@code true}、そうでなければ {@code false}
	 */
	public static boolean isNumeric(String str) {
		// matches() needs the whole string, so "", "-" and "+5" give false. There is no range
		// check, so digits beyond int range still pass.
		java.util.regex.Matcher m = java.util.regex.Pattern
				.compile("^-?[0-9]+").matcher(str);
		return m.matches();
	}

	/**
	 * chanceVal / max の確率で {@code true} を返す。
	 *
	 * @param chanceVal 当たりの数
	 * @param max 全体の数
	 * @return 当たった場合 {@code true}
	 */
	public static final boolean rollChance(int chanceVal, int max) {
		// A chanceVal of zero or less always loses. A chanceVal at or above max always wins, also
		// when max is 0, so there is no division there.
		if (chanceVal > 0) {
			if (chanceVal >= max) {
				return true;
			}
			return (Math.abs(rng.nextInt()) % max) < chanceVal;
		}
		return false;
    }
    
    /**
	 * 指定した境界値未満のランダムな整数を返す。
	 *
	 * @param bound 境界値
	 * @return 0以上～境界値未満のランダムな整数（境界値が0の場合は0）
	 */
	public static final int randomBelow(int bound) {
		// A bound of 0 returns 0 instead of dividing by zero.
		return (bound == 0)? 0 : Math.abs(rng.nextInt()) % bound;
	}

	/**
	 * 指定範囲内のランダムな整数を返す。
	 *
	 * @param bound1 境界点1
	 * @param bound2 境界点2
	 * @return [min, max) の範囲内のランダムな整数
	 */
	public static final int randomInRange(int bound1, int bound2) {
		// The order of the bounds does not matter: (5, 2) yields 2 + nextInt(3), that is 2 to 4.
		// The larger bound is never returned, and equal bounds return that value.
		if (bound1 != bound2) {
			if (bound2 < bound1) {
				bound1 = bound2 + rng.nextInt(bound1 - bound2);
			} else {
				bound1 = bound1 + rng.nextInt(bound2 - bound1);
			}
		}
		return bound1;
	}

	/**
	 * atan2 関数の高速整数版実装。
	 *
	 * <p>整数演算とルックアップテーブルを使用して、
	 * (x, y) 座標の角度を 0-255 の値で返す。</p>
	 *
	 * @param x x軸座標
	 * @param y y軸座標
	 * @return 角度（0-255）
	 */
	public static final int atan2Angle(int x, int y) {
		int result;
		// The origin has no direction and maps to 0.
		if ((x == 0) && (y == 0)) {
			result = 0;
		} else {
			int ax = (x >= 0)? x : -x;
			int ay = (y >= 0)? y : -y;
			// Dividing the smaller side by the larger keeps the key within 0..4096. The other
			// octant is mirrored from 64, a quarter turn.
			if (ax >= ay) {
				// ay << 12 must fit in an int, so coordinates should stay below 2^19 in magnitude.
				result = searchArcIndex((ay << 12) / ax);
			} else {
				result = 64 - searchArcIndex((ax << 12) / ay);
			}
			// Moves the first-quadrant angle into its quadrant: (0, 5) gives 64, (-5, 0) gives 128
			// and (0, -5) gives 192.
			if (x >= 0) {
				if (y < 0) result = 256 - result;
			} else {
				if (y >= 0) result = 128 - result;
				else result = 128 + result;
			}
		}
		return result;
	}

	/**
	 * 角度の余弦に係数を掛けた値を返す。
	 *
	 * @param factor コサインを乗算する係数
	 * @param angle 角度（0-255）
	 * @return factor と余弦値の積
	 */
	public static final int cosScaled(int factor, int angle) {
		// Folds the angle into 0..64 by symmetry. The angle must lie in 0..256 or the index leaves
		// the table. With factor 100, angle 128 folds to index 0 and gives -100.
		int degree = (angle >= 128)? (256 - angle) : angle;
		int tableIndex = (degree > 64)? (128 - degree) : degree;
		// The shift removes the table's 4096 scale, so factor times 4096 must fit in an int.
		int cv = (COSINE_TABLE[tableIndex] * factor) >> 12;
		return ((angle > 64) && (angle < 192))? -cv : cv;
	}

	/**
	 * 角度の正弦に係数を掛けた値を返す。
	 *
	 * @param factor 正弦値を乗算する係数
	 * @param angle 角度（0-255）
	 * @return factor と正弦値の積
	 */
	public static final int sinScaled(int factor, int angle) {
		int degree = (angle >= 128)? (256 - angle) : angle;
		int tableIndex = (degree > 64)? (128 - degree) : degree;
		int sv = (SINE_TABLE[tableIndex] * factor) >> 12;
		// The sign flips only above 128, so angle 192 with factor 100 gives -100.
		return (angle > 128)? -sv : sv;
	}

	/**
	 * ベクトル (x, y) の長さを整数演算で近似して返す。
	 *
	 * @param x x成分
	 * @param y y成分
	 * @return ベクトルの長さの近似値
	 */
	public static final int approxHypot(int x, int y) {
		x = (x >= 0)? x : -x;
		y = (y >= 0)? y : -y;
		// Approximates max + 3/8 min with shifts: (8, 6) gives 0 + 14 - (3 + 1) = 10.
		return (((x > y)? y : x) >> 3)
				+ ((y + x) - ((((x > y)? y : x) >> 1) + ((x > y)? (y >> 2) : (x >> 2))));
    }
	
	/**
	 * 正接テーブルを二分探索し、指定された比に最も近い角度のインデックスを返す。
	 *
	 * @param key 4096 倍された正接の値
	 * @return テーブルのインデックス（0-32）
	 */
	private static final int searchArcIndex(int key) {
		int a = 0;
		int b = 32;
		int x = 16;
		int bs = x;
		while (bs > 0) {
			bs >>= 1;
			if (ATAN_TABLE[x] > key) {
				b = x;
				x -= bs;
			} else {
				a = x;
				x += bs;
			}
		}
		int resA = ATAN_TABLE[b] - key;
		int resB = key - ATAN_TABLE[a];
		int result;
		// Picks whichever of a and b is nearer to key, and a tie goes to a.
		if (resA >= resB) {
			result = a;
		} else {
			result = b;
		}
		return result;
	}
	
	/**
	 * 指定点が矩形領域内に含まれるかどうかを判定する。
	 *
	 * @param x 判定点のx座標
	 * @param y 判定点のy座標
	 * @param x0 矩形のx座標
	 * @param y0 矩形のy座標
	 * @param width 矩形の幅
	 * @param height 矩形の高さ
	 * @return 点が矩形内に含まれる場合 {@code true}
	 */
	public static boolean containsPoint(int x, int y, int x0,
			int y0, int width, int height) {
		// Half-open: the left and top edges are inside, while x0 + width and y0 + height are not.
		return (x0 <= x && x < x0 + width)
				&& (y0 <= y && y < y0 + height);
	}

	/**
	 * 2つの矩形が交差するかどうかを判定する。
	 *
	 * @param x0 矩形0のx座標
	 * @param y0 矩形0のy座標
	 * @param w0 矩形0の幅
	 * @param h0 矩形0の高さ
	 * @param x1 矩形1のx座標
	 * @param y1 矩形1のy座標
	 * @param w1 矩形1の幅
	 * @param h1 矩形1の高さ
	 * @return 2つの矩形が交差する場合 {@code true}
	 */
	public static boolean intersects(int x0, int y0, int w0,
			int h0, int x1, int y1, int w1, int h1) {
		// The comparisons are strict, so rectangles that only share an edge do not intersect.
		return (x1 < x0 + w0) && (x0 < x1 + w1)
				&& (y1 < y0 + h0) && (y0 < y1 + h1);
	}
    
    /**
	 * 2つの値を指定した条件で比較する。
	 *
	 * <p>条件は 0: a &gt; b、1: a &gt;= b、2: a == b、3: a &lt;= b、
	 * 4: a &lt; b、5: a != b。</p>
	 *
	 * @param a 比較値1
	 * @param condition 比較条件
	 * @param b 比較値2
	 * @return 条件がtrueにあてはまる場合{@code true}
	 */
	public static boolean compare(int a, int condition, int b) {
		boolean result;
		switch (condition) {
		case 0:
			result = a > b;
			break;
		case 1:
			result = a >= b;
			break;
		case 2:
			result = a == b;
			break;
		case 3:
			result = a <= b;
			break;
		case 4:
			result = a < b;
			break;
		case 5:
			result = a != b;
			break;
		// Unknown conditions yield false.
		default:
			result = false;
			break;
		}
		return result;
	}
	
	/**
	 * 2つの数値を演算子にもとづく計算により変換する。
	 *
	 * <p>7～13は0～6の結果の絶対値、14は範囲内の乱数、
	 * 15～21は引数の順序を逆にした計算を行う。</p>
	 *
	 * @param a1 計算式1
	 * @param sign 演算子
	 * @param a2 計算式2
	 * @return 計算結果
	 */
	public static int calculate(int a1, int sign, int a2) {
		int result;
		switch (sign) {
		case 0:
			result = a1 + a2;
			break;
		case 1:
			result = a1 - a2;
			break;
		case 2:
			result = a1 * a2;
			break;
		case 3:
			// In every divide or modulo case, a zero divisor throws ArithmeticException.
			result = a1 / a2;
			break;
		case 4:
			result = a1 % a2;
			break;
		case 5:
			// Scales by percent, so (250, 40) gives 100. Case 6 gives a1 as a percentage of a2.
			result = (a1 * a2) / 100;
			break;
		case 6:
			result = (a1 * 100) / a2;
			break;
		case 7:
			result = Math.abs(a1 + a2);
			break;
		case 8:
			result = Math.abs(a1 - a2);
			break;
		case 9:
			result = Math.abs(a1 * a2);
			break;
		case 10:
			result = Math.abs(a1 / a2);
			break;
		case 11:
			result = Math.abs(a1 % a2);
			break;
		case 12:
			result = Math.abs((a1 * a2) / 100);
			break;
		case 13:
			result = Math.abs((a1 * 100) / a2);
			break;
		// Both ends are inclusive: (3, 5) gives a range of 3 and a result of 3, 4 or 5. This case
		// uses Math.random, not rng.
		case 14: {
			int min = Math.min(a1, a2);
			int range = Math.max(a1, a2) - (min - 1);
			result = (int) (min + Math.random() * range);
			break;
		}
		case 15:
			result = a2 - a1;
			break;
		case 16:
			result = a2 / a1;
			break;
		case 17:
			result = a2 % a1;
			break;
		case 18:
			result = (a2 * 100) / a1;
			break;
		case 19:
			result = Math.abs(a2 / a1);
			break;
		case 20:
			result = Math.abs(a2 % a1);
			break;
		case 21:
			result = Math.abs((a2 * 100) / a1);
			break;
		// Unknown operators yield 0.
		default:
			result = 0;
		}
		return result;
	}

	/**
	 * long型の下位32ビットをint値として返す。
	 *
	 * @param v long値
	 * @return 下位32ビットのint値
	 */
	public static int lowInt(long v) {
		// The int literal 0xFFFFFFFF widens to an all-ones long, so the mask keeps every bit and
		// the cast alone drops the high half.
		return (int) (0xFFFFFFFF & v);
	}

	/**
	 * long型の上位32ビットをint値として返す。
	 *
	 * @param v long値
	 * @return 上位32ビットのint値
	 */
	public static int highInt(long v) {
		return (int) ((0xFFFFFFFF00000000L & v) >> 32);
	}

	/**
	 * 2つのint値を1つのlong値にまとめる。
	 *
	 * @param lowInt 下位に置くint値
	 * @param highInt 上位に置くint値
	 * @return まとめられたlong値
	 */
	public static long packLong(int lowInt, int highInt) {
		// The mask stops a negative lowInt's sign extension from filling the high half, so
		// packLong(-1, 0) is 0x00000000FFFFFFFFL.
		return (0x00000000FFFFFFFFL & lowInt)
				| (0xFFFFFFFF00000000L & ((long) highInt << 32));
	}

	/**
	 * 2つのshort値を1つの整数にまとめる。
	 *
	 * @param lowShort 下位16ビットに置くshort値
	 * @param highShort 上位16ビットに置くshort値
	 * @return まとめられた整数値
	 */
	public static int packShorts(short lowShort, short highShort) {
		// Shorts get the same masking, so packShorts((short) -1, (short) 0) is 0x0000FFFF.
		return (0x0000FFFF & lowShort)
				| (0xFFFF0000 & (highShort << 16));
	}

	/**
	 * 整数から下位16ビットをshort型として返す。
	 *
	 * @param v 整数値
	 * @return 下位16ビットのshort値
	 */
	public static short lowShort(int v) {
		return (short) (0xFFFF & v);
	}

	/**
	 * 整数から上位16ビットをshort型として返す。
	 *
	 * @param v 整数値
	 * @return 上位16ビットのshort値
	 */
	public static short highShort(int v) {
		// The arithmetic shift fills the high bits with the sign, which the short cast then drops.
		return (short) ((0xFFFF0000 & v) >> 16);
	}

	/**
	 * short配列をストリームにシリアライズする。
	 *
	 * <p>データの総数を、先頭4バイトに設定して配列のデータ並べる。
	 * nullの場合は4バイトに-1を設定して並べる。</p>
	 *
	 * @param obj 入力データの配列
	 * @param st シリアライズしたデータを書き込むストリーム
	 */
	public static void writeShorts(short[] obj, DataOutputStream st) throws IOException {
		// The layout is a 4-byte count, then 2 bytes per element, so {1, 2} takes 8 bytes. A count
		// of -1 marks null.
		if (obj == null) {
			st.writeInt(-1);
		} else {
			final int count = obj.length;
			st.writeInt(count);
			for (int i = 0; i < count; i++) {
				st.writeShort(obj[i]);
			}
		}
	}

	/**
	 * ストリームにシリアライズされたshort型の要素を読み取る。
	 *
	 * @param st ストリーム
	 * @return 要素のshort配列
	 */
	public static short[] readShorts(DataInputStream st) throws IOException {
		short[] result = null;
		final int count = st.readInt();
		// -1 is the null marker written by writeShorts. Any other negative count throws
		// NegativeArraySizeException.
		if (count == -1) {
			result = null;
		} else {
			result = new short[count];
			for (int i = 0; i < count; i++) {
				result[i] = st.readShort();
			}
		}
		return result;
	}

	/**
	 * int型の配列をストリームにシリアライズする。
	 *
	 * <p>データの総数を、先頭4バイトに設定して配列のデータ並べる。
	 * nullの場合は4バイトに-1を設定して並べる。</p>
	 *
	 * @param obj 入力データの配列
	 * @param st シリアライズしたデータを書き込むストリーム
	 */
	public static void writeInts(int[] obj, DataOutputStream st) throws IOException {
		// Same layout as writeShorts, with 4 bytes per element.
		if (obj == null) {
			st.writeInt(-1);
		} else {
			final int count = obj.length;
			st.writeInt(count);
			for (int i = 0; i < count; i++) {
				st.writeInt(obj[i]);
			}
		}
	}

	/**
	 * ストリームにシリアライズされたint型の要素を読み取る。
	 *
	 * @param st ストリーム
	 * @return 要素のint配列
	 */
	public static int[] readInts(DataInputStream st) throws IOException {
		int[] result = null;
		final int count = st.readInt();
		if (count == -1) {
			result = null;
		} else {
			result = new int[count];
			for (int i = 0; i < count; i++) {
				result[i] = st.readInt();
			}
		}
		return result;
	}

	/**
	 * オブジェクトのクラス階層をさかのぼり、指定された名前と引数の型のメソッドを取得する。
	 *
	 * @param owner メソッドを検索するオブジェクト
	 * @param methodName メソッド名
	 * @param argsTypes メソッド引数の型
	 * @return 見つかったメソッド、見つからない場合は {@code null}
	 */
	public static java.lang.reflect.Method findMethod(Object owner,
			String methodName, Class<?>... argsTypes) {
		java.lang.reflect.Method method = null;
		// Stops before Object, so methods declared only there are never found. Private and
		// protected methods of superclasses are searched too.
		for (Class<?> findClass = owner.getClass();
				findClass != Object.class; findClass = findClass.getSuperclass()) {
			try {
				method = findClass.getDeclaredMethod(methodName, argsTypes);
			} catch (Exception ignore) {
				continue;
			}
			// The first match, found in the most derived class, wins.
			break;
		}
		
		return method;
	}
}
