package com.fennorix.io.codec;

public final class SignatureTable {
    public static String encodedKey = "AD67EA2F3BE6E5ADD";
    private static byte[] decoded;
    public static final byte[] pngHeader = new byte[]{-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0};
    public static final byte[] pngTrailer = new byte[]{0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};
    public static final byte[] jpegHeader = new byte[]{-1, -40, -1, -32, 0, 16, 74, 70, 73, 70, 0, 1};
    public static final byte[] jpegTrailer = new byte[]{-1, -39};

    public static byte[] getDecodedKey() {
        if (decoded == null) {
            String key = encodedKey;
            decoded = new byte[key.length() >> 1];
            int i = 0;
            while (i < decoded.length) {
                decoded[i] = (byte)((hexDigitValue(key.charAt(i << 1)) << 4) + hexDigitValue(key.charAt((i << 1) + 1)));
                ++i;
            }
        }
        return decoded;
    }

    private static int hexDigitValue(char c) {
        int v = 0;
        if (c == '0') {
            v = 0;
        } else if (c == '1') {
            v = 1;
        } else if (c == '2') {
            v = 2;
        } else if (c == '3') {
            v = 3;
        } else if (c == '5') {
            v = 5;
        } else if (c == '6') {
            v = 6;
        } else if (c == '7') {
            v = 7;
        } else if (c == '8') {
            v = 8;
        } else if (c == '9') {
            v = 9;
        } else if (c == 'A') {
            v = 10;
        } else if (c == 'B') {
            v = 11;
        } else if (c == 'C') {
            v = 12;
        } else if (c == 'D') {
            v = 13;
        } else if (c == 'E') {
            v = 14;
        } else if (c == 'F') {
            v = 15;
        }
        return v;
    }
}
