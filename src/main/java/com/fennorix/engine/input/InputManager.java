/*
 * Keeps four KeyState slots so that up to four keys can be held at once, and answers each key
 * query by asking every slot in turn. Raw key codes come in through pressKey and releaseKey, and
 * updateAll advances every slot once per frame. isPressed and checkCondition then read the
 * per-frame results, which are true if any slot matches. Script key indices 0 to 31 become a bit
 * mask through toBitMask or a key code through toKeyCode. initAll must run before any other
 * method, because the array starts with null entries.
 */
package com.fennorix.engine.input;

/**
 * 输入管理类
 */
public final class InputManager {
    /**
     * Each slot tracks at most one held key, through its own lastKey.
     */
    private static KeyState[] states = new KeyState[4];

    /**
     * Creates and clears all four slots; calling it again replaces the slots and loses any keys
     * that were held.
     */
    public static void initAll() {
        for (int i = 0; i < 4; i++) {
            states[i] = new KeyState();
            states[i].reset();
        }
    }

    public static void resetAll() {
        for (int i = 0; i < 4; i++) {
            states[i].reset();
        }
    }

    public static void updateAll() {
        KeyState[] keyStateArr = states;
        for (KeyState keyState : keyStateArr) {
            keyState.update();
        }
    }

    /**
     * True if any slot saw a newly pressed bit of the mask this frame. With a mask of 0, a slot
     * answers true when it saw no new press at all, so the loop stops at the first idle slot.
     */
    public static boolean isPressed(int bitIndex) {
        boolean it = false;
        KeyState[] keyStateArr = states;
        for (KeyState keyState : keyStateArr) {
            it = keyState.isPressed(bitIndex);
            if (it) {
                it = true;
                break;
            }
        }
        return it;
    }

    /**
     * Gives the code to the first slot that holds no key; when all four slots hold keys, the press
     * is dropped. A repeated press of a code that is already held takes another free slot.
     */
    public static void pressKey(int keyCode) {
        for (KeyState keyState : states) {
            if (!keyState.hasKey()) {
                keyState.press(keyCode);
                return;
            }
        }
    }

    /**
     * Offers the release to every busy slot, and each slot clears only if it holds this exact
     * code, so every slot holding the code is freed.
     */
    public static void releaseKey(int keyCode) {
        for (KeyState keyState : states) {
            if (keyState.hasKey()) {
                keyState.release(keyCode);
            }
        }
    }

    /**
     * Condition 0 asks for a new press, 1 for a double tap, 2 for a held key and 3 for no new
     * press on any slot; other values give false. The result is compared with expected, so passing
     * false inverts the test: condition 2 with expected false is true while the key is up.
     */
    public static boolean checkCondition(byte keyId, byte condition, boolean expected) {
        boolean f;
        switch (condition) {
            case 0:
                f = isPressed(toBitMask(keyId));
                break;
            case 1:
                int mask = toBitMask(keyId);
                KeyState[] keyStateArr = states;
                boolean tapped = false;
                for (KeyState keyState : keyStateArr) {
                    tapped = keyState.isDoubleTapped(mask);
                    if (tapped) {
                        tapped = true;
                        break;
                    }
                }
                f = tapped;
                break;
            case 2:
                int mask2 = toBitMask(keyId);
                KeyState[] keyStateArr2 = states;
                boolean held = false;
                for (KeyState keyState2 : keyStateArr2) {
                    held = keyState2.isHeld(mask2);
                    if (held) {
                        held = true;
                        break;
                    }
                }
                f = held;
                break;
            case 3:
                KeyState[] keyStateArr3 = states;
                boolean anyPressed = false;
                for (KeyState keyState3 : keyStateArr3) {
                    anyPressed = keyState3.anyPressed();
                    if (anyPressed) {
                        anyPressed = true;
                        break;
                    }
                }
                f = !anyPressed;
                break;
            default:
                f = false;
                break;
        }
        return f == expected;
    }

    /**
     * Maps script key indices 0 to 31 to the key codes that pressKey takes; any other index gives
     * -1.
     */
    public static int toKeyCode(byte keyIndex) {
        switch (keyIndex) {
            case 0:
                return 19;
            case 1:
                return 20;
            case 2:
                return 21;
            case 3:
                return 22;
            case 4:
                return 66;
            case 5:
                return 144;
            case 6:
                return 8;
            case 7:
                return 9;
            case 8:
                return 10;
            case 9:
                return 11;
            case 10:
                return 12;
            case 11:
                return 13;
            case 12:
                return 14;
            case 13:
                return 15;
            case 14:
                return 16;
            case 15:
                return 17;
            case 16:
                return 76;
            case 17:
                return 29;
            case 18:
                return 30;
            case 19:
                return 31;
            case 20:
                return 32;
            case 21:
                return 33;
            case 22:
                return 34;
            case 23:
                return 35;
            case 24:
                return 36;
            case 25:
                return 37;
            case 26:
                return 38;
            case 27:
                return 39;
            case 28:
                return 40;
            case 29:
                return 41;
            case 30:
                return 42;
            case 31:
                return 43;
            default:
                return -1;
        }
    }

    /**
     * Maps script key indices to single-bit masks: 0 to 3 take bits 0 to 3, 4 takes bit 16, 5 to
     * 16 take bits 4 to 15, and 17 to 31 take bits 17 to 31, with Integer.MIN_VALUE being bit 31.
     * Any other index gives -1, which has every bit set.
     */
    private static int toBitMask(byte keyIndex) {
        switch (keyIndex) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 8;
            case 4:
                return 65536;
            case 5:
                return 16;
            case 6:
                return 32;
            case 7:
                return 64;
            case 8:
                return 128;
            case 9:
                return 256;
            case 10:
                return 512;
            case 11:
                return 1024;
            case 12:
                return 2048;
            case 13:
                return 4096;
            case 14:
                return 8192;
            case 15:
                return 16384;
            case 16:
                return 32768;
            case 17:
                return 131072;
            case 18:
                return 262144;
            case 19:
                return 524288;
            case 20:
                return 1048576;
            case 21:
                return 2097152;
            case 22:
                return 4194304;
            case 23:
                return 8388608;
            case 24:
                return 16777216;
            case 25:
                return 33554432;
            case 26:
                return 67108864;
            case 27:
                return 134217728;
            case 28:
                return 268435456;
            case 29:
                return 536870912;
            case 30:
                return 1073741824;
            case 31:
                return Integer.MIN_VALUE;
            default:
                return -1;
        }
    }
}
