/*
 * Lets callers set layout and data config modes, update frequency, and custom providers.
 */
package com.tencent.tmf.keyboard.config;

public interface ICustomHelper {

    void setKeyboardLayoutConfigMode(int mode);

    void setKeyboardDataConfigMode(int mode);


    void customKeyboardLayoutProvider(AbsKeyboardLayoutProvider keyboardLayoutProvider);

    void customKeyPositionProvider(AbstractKeyPositionProvider keyPositionProvider);


    void setUpdateKeyPositionFrequency(int mode);
}
