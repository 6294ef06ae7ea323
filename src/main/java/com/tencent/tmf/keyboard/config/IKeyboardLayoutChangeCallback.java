/*
 * Callback that hands over a keyboard layout provider once it changes.
 */
package com.tencent.tmf.keyboard.config;

public interface IKeyboardLayoutChangeCallback {


    void provideKeyLayout(AbsKeyboardLayoutProvider keyboardLayoutProvider);
}
