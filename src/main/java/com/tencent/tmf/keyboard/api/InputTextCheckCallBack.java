package com.tencent.tmf.keyboard.api;

/**
 * Reports a text check: its error code (0 when the check ran) and whether the text failed it.
 */
public interface InputTextCheckCallBack {
    /**
     * result
     *
     * @param length the error code, 0 when the check ran
     * @param valid  true when the text failed the check
     */
    void result(final int length, final boolean valid);
}
