/*
 * Hands the reportKey parsed from paramStr to baseTMFWeb.setPageInfo. It skips that step when
 * parsing yields null or the web view is null, and always answers with a null payload without
 * touching ret.
 */
package com.tencent.tmf.webview.impl.jsapi;

import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.param.BaseParam;
import com.tencent.tmf.webview.api.param.JsCallParam;

public class setPageInfo extends JsApi {
    @Override
    public void handle(final BaseTMFWeb baseTMFWeb, final JsCallParam jsCallParam) {
        // 解析参数
        InnerParam param = BaseParam.fromJson(jsCallParam.paramStr, InnerParam.class);

        if (param != null && baseTMFWeb != null) {
            // 上报信息
            baseTMFWeb.setPageInfo(param.reportKey);
        }

        jsCallParam.mCallback.callback(baseTMFWeb, null);
    }

    @Override
    public String method() {
        // Uses the runtime class, so a subclass would report its own simple name instead of
        // "setPageInfo".
        return this.getClass().getSimpleName();
    }

    public class InnerParam {
        public String reportKey;
    }
}
