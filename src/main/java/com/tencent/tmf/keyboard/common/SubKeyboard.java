/*
 * Indexes, starting at zero, of the letter, number and symbol sub-keyboards.
 */
package com.tencent.tmf.keyboard.common;

public interface SubKeyboard {
    /**
     * 字母键盘
     */
    int SUB_KEYBOARD_LETTER = 0;
    /**
     * 数字键盘
     */
    int SUB_KEYBOARD_NUMBER = 1;
    /**
     * 符号键盘
     */
    int SUB_KEYBOARD_SYMBOL = 2;
}
