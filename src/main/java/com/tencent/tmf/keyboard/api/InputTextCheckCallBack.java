package com.tencent.tmf.keyboard.api;

/**
 * Reports the current input length and whether the input is valid.
 */
public interface InputTextCheckCallBack {
    /**
     * result
     *
     * @param length the input length
     * @param valid  input is valid or not.
     */
    void result(final int length, final boolean valid);
}
