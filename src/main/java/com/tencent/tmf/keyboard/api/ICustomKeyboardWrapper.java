package com.tencent.tmf.keyboard.api;

import com.tencent.tmf.keyboard.component.keyboard.CustomKeyboardWrapper;

/**
 * Hook that adjusts a freshly built wrapper before its preview is set and shown.
 */
public interface ICustomKeyboardWrapper {

    /**
     * customize the keyboard wrapper before it is used.
     *
     * @param customKeyboardWrapper Keyboard wrapper object
     */
    void wrapper(CustomKeyboardWrapper customKeyboardWrapper);
}
