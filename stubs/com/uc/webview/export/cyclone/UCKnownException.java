/* Stand-in for the UC web core (see utility.SetupTask): a set-up failure with its code. */
package com.uc.webview.export.cyclone;

public class UCKnownException extends RuntimeException {
    private final int errCode;

    public UCKnownException(int errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public int errCode() {
        return errCode;
    }
}
