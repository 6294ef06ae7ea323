/*
 * Numeric result codes for callbacks to page script; BaseTMFWeb sets ERROR_FAIL when no handler
 * accepts a call.
 */
package com.tencent.tmf.webview.api.callback;

public class ErrorCode {

    public static final int ERROR_CANCEL = -1;
    public static final int ERROR_NONE = 0;
    public static final int ERROR_FAIL = 1;
    public static final int ERROR_BUSINESS = 2;
}
