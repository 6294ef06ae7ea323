/*
 * Input kinds a keyboard can serve, with helpers testing for numeric and Chinese ID-card input.
 */
package com.tencent.tmf.keyboard.common;

public enum KeyboardInputType {
    NONE,
    NUMERIC,
    CN_ID_CARD;

    public static boolean isNumericInputType(KeyboardInputType type) {
        return type == NUMERIC;
    }

    public static boolean isCnIDCardInputType(KeyboardInputType type) {
        return type == CN_ID_CARD;
    }
}
