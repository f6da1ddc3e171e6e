/*
 * Converts a key code into the bit mask that KeyState stores for it.
 */
package com.fennorix.engine.input;

/**
 * 按键输入映射至位掩码
 */
public interface KeyMapper {
    int keyToBit(int keyCode);
}
