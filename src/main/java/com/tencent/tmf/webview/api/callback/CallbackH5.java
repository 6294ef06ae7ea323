package com.tencent.tmf.webview.api.callback;

import com.google.gson.annotations.SerializedName;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;

/**
 * The answer to one call: ret (ErrorCode) and err_msg go to the page with the result's fields.
 */
public class CallbackH5 extends JsCallbackFunc {
    public int ret = ErrorCode.ERROR_NONE;
    @SerializedName("err_msg")
    public String errMsg = "";

    public CallbackH5(String sessionId, int funcId) {
        this.sessionId = sessionId;
        this.funcId = funcId;
    }

    /** Sends the answer on the web view's thread; result is the JSON of the result's fields. */
    public void callback(BaseTMFWeb webView, String result) {
        callbackJs(webView, result);
    }
}
