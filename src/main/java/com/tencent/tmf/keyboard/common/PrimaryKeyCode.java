/*
 * Integer codes for what a key does: zero means character input, and each negative value names a
 * control action such as shift, a keyboard-mode switch, cancel, done, delete or collapse.
 */
package com.tencent.tmf.keyboard.common;

public interface PrimaryKeyCode {

    /**
     * 输入
     */
    int KEYCODE_INPUT = 0;

    /**
     * 切换至大/小写
     */
    int KEYCODE_SHIFT = -1;

    /**
     * 切换至数字键盘
     */
    int KEYCODE_MODE_CHANGE_NUMBER = -2;

    /**
     * 切换字母键盘
     */
    int KEYCODE_MODE_CHANGE_LETTER = -3;

    /**
     * 切换至符号键盘
     */
    int KEYCODE_MODE_CHANGE_SYMBOL = -4;

    /**
     * 取消
     */
    int KEYCODE_CANCEL = -5;

    /**
     * 完成
     */
    int KEYCODE_DONE = -6;

    /**
     * 删除
     */
    int KEYCODE_DELETE = -7;

    /**
     * 收起
     */
    int KEYCODE_COLLAPSE = -8;
}
