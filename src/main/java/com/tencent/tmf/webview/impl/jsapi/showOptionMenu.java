/*
 * Answers every call at once with a null payload through mCallback, reading no parameters and
 * leaving ret and errMsg unset.
 */
package com.tencent.tmf.webview.impl.jsapi;

import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.param.JsCallParam;

public class showOptionMenu extends JsApi {

    @Override
    public void handle(BaseTMFWeb baseTMFWeb, JsCallParam jsCallParam) {
        jsCallParam.mCallback.callback(baseTMFWeb, null);
    }

    @Override
    public String method() {
        return showOptionMenu.class.getSimpleName();
    }
}
