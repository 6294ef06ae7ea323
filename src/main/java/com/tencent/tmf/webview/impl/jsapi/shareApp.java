/*
 * Parses a title, link, description, image URL and appKeys from paramStr into the param field,
 * then answers the page at once with a null payload. It does not set ret or errMsg.
 */
package com.tencent.tmf.webview.impl.jsapi;

import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.param.BaseParam;
import com.tencent.tmf.webview.api.param.JsCallParam;

public class shareApp extends JsApi {
    InnerParam param = null;

    protected class InnerParam {

        //消息标题
        public String title;

        //消息链接
        public String link;

        //消息描述
        public String desc;

        //消息图标
        public String imgUrl;

        //接收方的appKey
        public String appKeys;
    }

    protected class InnerResult {
        public String error;
    }

    @Override
    public void handle(BaseTMFWeb baseTMFWeb, JsCallParam jsCallParam) {
        // Replaced on every call; it holds whatever the parse returns for that call.
        param = BaseParam.fromJson(jsCallParam.paramStr, InnerParam.class);

        jsCallParam.mCallback.callback(baseTMFWeb, null);
    }

    @Override
    public String method() {
        return shareApp.class.getSimpleName();
    }
}
