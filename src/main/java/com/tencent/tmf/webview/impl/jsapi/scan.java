/*
 * Answers each scan call from the page at once with a null result; no scanning is done here.
 */
package com.tencent.tmf.webview.impl.jsapi;

import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.param.JsCallParam;

public class scan extends JsApi {
    @Override
    public void handle(BaseTMFWeb web, JsCallParam p) {
        p.mCallback.callback(web, null);
    }

    @Override
    public String method() {
        return scan.class.getSimpleName();
    }
}
