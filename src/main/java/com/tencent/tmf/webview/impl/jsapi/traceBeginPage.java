/*
 * Handles a JavaScript call that marks the start of a named page for reporting. It parses
 * pageName, forwards it to the web container's reporter when one is present, and answers with
 * ERROR_NONE or ERROR_BUSINESS and no data.
 */
package com.tencent.tmf.webview.impl.jsapi;

import android.text.TextUtils;

import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.callback.ErrorCode;
import com.tencent.tmf.webview.api.param.BaseParam;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.api.utils.EmptyUtils;

/**
 * TMF上报,场景页面页面开始 API
 */
public class traceBeginPage extends JsApi {
    /**
     * Holds the latest call's parameters; each call overwrites it.
     */
    InnerParam param = null;

    @Override
    public String method() {
        return traceBeginPage.class.getSimpleName();
    }

    public class InnerParam {
        public String pageName;
    }

    @Override
    public void handle(BaseTMFWeb tmfWeb, JsCallParam jsCallParam) {
        param = BaseParam.fromJson(jsCallParam.paramStr, InnerParam.class);
        if (param != null) {
            // A null or empty pageName is a business error; a missing reporter still counts as
            // success.
            if (!TextUtils.isEmpty(param.pageName)) {
                jsCallParam.mCallback.ret = ErrorCode.ERROR_NONE;
                if (!EmptyUtils.isEmpty(tmfWeb.mWebContainerReporter)) {
                    tmfWeb.mWebContainerReporter.trackBeginPage(param.pageName);
                }
            } else {
                jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
            }
        } else {
            jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
        }
        // Invoked on every path, always with null data.
        jsCallParam.mCallback.callback(tmfWeb, null);
    }
}
