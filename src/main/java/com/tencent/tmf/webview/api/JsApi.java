/*
 * Base for one native function callable from JavaScript: a subclass names its method and
 * implements handle, and accept dispatches a call to it when the names match.
 */
package com.tencent.tmf.webview.api;

import android.text.TextUtils;

import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.callback.ErrorCode;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.api.utils.EmptyUtils;
import com.tencent.tmf.webview.impl.log.L;

public abstract class JsApi {
    private static final String TAG = "JsApi";

    public abstract String method();

    public abstract void handle(BaseTMFWeb baseTMFWeb, JsCallParam param);

    /**
     * Returns true when the call is consumed and false only on a name mismatch, so a caller can
     * try the next API; an empty or invalid param is logged and also reported as consumed, without
     * calling handle.
     */
    public boolean accept(BaseTMFWeb baseTMFWeb, JsCallParam param) {
        if (EmptyUtils.isEmpty(param) || !param.isValid()) {
            L.error("【JsCallNative】js call native param is not valid ");
            return true;
        }
        if (!TextUtils.equals(method(), param.funcName)) {
            return false;
        }
        handle(baseTMFWeb, param);
        return true;
    }

    /** Answers the call with ret 2 (ErrorCode.ERROR_BUSINESS) and the given err_msg. */
    protected void answerError(BaseTMFWeb web, JsCallParam p, String errMsg) {
        p.mCallback.ret = ErrorCode.ERROR_BUSINESS;
        p.mCallback.errMsg = errMsg;
        p.mCallback.callback(web, null);
    }
}
