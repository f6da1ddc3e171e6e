/*
 * Tracks one held key as a bit mask and derives per-frame events from it. press and release change
 * the live state between frames. update samples that state, or a replayed history entry, works out
 * which bits were newly set and checks whether they repeat an earlier tap closely enough to count
 * as a double tap. The query methods read only these sampled results. The static mapper must be
 * set before press or release.
 */
package com.fennorix.engine.input;

/**
 * 按键状态类
 */
public final class KeyState {
    /**
     * 当前按键位掩码状态
     */
    public int state;
    /**
     * 上次更新时的按键位掩码状态
     */
    private int lastState;
    /**
     * 新按下按键的位掩码
     */
    private int pressedMask;
    /**
     * 双击触发的位掩码
     */
    private int doubleTapMask;
    /**
     * 上次新按下按键的位掩码, 用于双击判断
     */
    private int tapMask;

    /**
     * 距上次按下经过的帧数
     */
    private int frameCounter;
    /**
     * Once historyIndex equals historyLength, update reads the live state; after reset both are 0.
     */
    private int historyLength;
    private int historyIndex;
    /**
     * 按键历史
     */
    private int[] history;
    /**
     * 上次按键
     */
    private int lastKey;

    /**
     * 按键映射为位掩码
     */
    private static KeyMapper mapper;
    /**
     * 双击触发时间间隔
     */
    private static int doubleTapInterval;

    /**
     * 按键状态类构造器
     */
    public KeyState() {
        // 大小为6的按键历史
        history = new int[6];
    }

    public final void reset() {
        state = 0;
        lastState = 0;
        pressedMask = 0;
        doubleTapMask = 0;
        tapMask = 0;
        frameCounter = 0;
        for (int i = 0; i < history.length; i++) {
            history[i] = 0;
        }
        historyLength = 0;
        historyIndex = 0;
        lastKey = 0;
    }

    /**
     * 判断是否有按下的按键
     *
     * @return 是否有
     */
    public final boolean hasKey() {
        return lastKey != 0;
    }

    /**
     * 按键
     *
     * @param keyCode 按键码
     */
    public final void press(int keyCode) {
        lastKey = keyCode;
        // The mapper receives the absolute value, while lastKey keeps the raw code that release
        // compares against.
        int bitMask = toMask(Math.abs(keyCode));
        state = state | bitMask;
    }

    public final void release(int keyCode) {
        if (lastKey == keyCode) {
            int bitMask = Math.abs(keyCode);
            state = ~toMask(bitMask) & state;
            lastKey = 0;
        }
    }

    /**
     * 每帧更新判断按键状态
     */
    public final void update() {
        int localState;
        // 历史已读完时使用当前状态，否则取出历史中的下一个状态
        if (historyLength == historyIndex) {
            localState = state;
        } else {
            localState = history[historyIndex];
            historyIndex = (historyIndex + 1) % history.length;
        }
        // 新按下的位，非0代表有按键按下
        pressedMask = ~lastState & localState;
        // 记录状态
        lastState = localState;
        // 帧++
        frameCounter++;
        // 如果判断有按下按键
        if (pressedMask != 0) {
            // A double tap needs the exact same new mask again within the interval. With an
            // interval of 10, a tap resets the counter to 0, and a second press five updates later
            // sees 5, which is below 10. Clearing tapMask makes a third press start a new tap.
            if (tapMask != 0 && frameCounter < doubleTapInterval && tapMask == pressedMask) {
                doubleTapMask = pressedMask;
                tapMask = 0;
            } else {
                frameCounter = 0;
                doubleTapMask = 0;
                tapMask = pressedMask;
            }
        } else if (doubleTapMask != 0) {
            // A double tap lasts for one update only.
            doubleTapMask = 0;
        }
    }

    /**
     * Reads the state sampled at the last update rather than the live state, so a press shows here
     * only after update has run.
     */
    public final boolean isHeld(int mask) {
        return (lastState & mask) != 0;
    }

    public final boolean anyPressed() {
        return pressedMask != 0;
    }

    public final boolean isDoubleTapped(int mask) {
        return (doubleTapMask & mask) != 0;
    }

    /**
     * A mask of 0 asks whether nothing at all was newly pressed.
     */
    public final boolean isPressed(int mask) {
        return (mask == 0 && pressedMask == 0) || (pressedMask & mask) != 0;
    }

    private static int toMask(int keyCode) {
        return mapper.keyToBit(keyCode);
    }

    public static void setMapper(KeyMapper keyMapper) {
        mapper = keyMapper;
    }

    public static void setDoubleTapInterval(int interval) {
        doubleTapInterval = interval;
    }

}
