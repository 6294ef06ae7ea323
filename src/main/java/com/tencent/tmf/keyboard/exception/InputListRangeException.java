/*
 * Argument exception that always carries a fixed message about an illegal endpoint index.
 */
package com.tencent.tmf.keyboard.exception;

public class InputListRangeException extends IllegalArgumentException {

    public InputListRangeException() {
        super("Illegal endpoint index value!");
    }
}
