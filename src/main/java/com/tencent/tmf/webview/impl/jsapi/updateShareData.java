/*
 * Accepts share metadata from JavaScript, parses it into the instance's param field, and answers
 * the callback straight away with no data and without setting ret.
 */
package com.tencent.tmf.webview.impl.jsapi;

import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.param.BaseParam;
import com.tencent.tmf.webview.api.param.JsCallParam;

public class updateShareData extends JsApi {
    InnerParam param = null;

    @Override
    public String method() {
        return updateShareData.class.getSimpleName();
    }

    protected class InnerParam {
        public String title;
        public String desc;
        public String link;
        public String imgUrl;
        public String[] appKeys;
    }

    protected class InnerResult {
        public String error;
    }

    @Override
    public void handle(BaseTMFWeb tmfWeb, JsCallParam jsCallParam) {
        // Each call replaces the stored parameters; the callback runs even when parsing yields
        // null.
        param = BaseParam.fromJson(jsCallParam.paramStr, updateShareData.InnerParam.class);
        jsCallParam.mCallback.callback(tmfWeb, null);
    }
}
