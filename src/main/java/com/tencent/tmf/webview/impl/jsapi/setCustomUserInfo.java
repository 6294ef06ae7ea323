/*
 * Takes a userId from the JavaScript parameters and passes it to the page's mWebContainerReporter
 * through setCustomUserId. A non-empty userId gives ERROR_NONE. A null parse result or an empty
 * userId gives ERROR_BUSINESS. The callback runs on every path with a null payload.
 */
package com.tencent.tmf.webview.impl.jsapi;

import android.text.TextUtils;

import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.callback.ErrorCode;
import com.tencent.tmf.webview.api.param.BaseParam;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.api.utils.EmptyUtils;

public class setCustomUserInfo extends JsApi {
    /**
     * Replaced on every handle call, so it holds only the most recent call's parameters.
     */
    InnerParam param = null;

    @Override
    public void handle(BaseTMFWeb baseTMFWeb, JsCallParam jsCallParam) {
        param = BaseParam.fromJson(jsCallParam.paramStr, InnerParam.class);

        if (param != null) {
            if (!TextUtils.isEmpty(param.userId)) {
                // ret is ERROR_NONE even when the reporter is empty and the id is therefore stored
                // nowhere.
                jsCallParam.mCallback.ret = ErrorCode.ERROR_NONE;

                if (!EmptyUtils.isEmpty(baseTMFWeb.mWebContainerReporter)) {
                    baseTMFWeb.mWebContainerReporter.setCustomUserId(param.userId);
                }
            } else {
                jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
            }

        } else {
            jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
        }
        jsCallParam.mCallback.callback(baseTMFWeb, null);
    }

    @Override
    public String method() {
        return setCustomUserInfo.class.getSimpleName();
    }

    public class InnerParam {
        public String userId;
    }
}
