/*
 * Completes the page's call at once with a null payload and changes no state in this handler.
 */
package com.tencent.tmf.webview.impl.jsapi;

import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.param.JsCallParam;

public class hideOptionMenu extends JsApi {

	@Override
	public String method() {
		return hideOptionMenu.class.getSimpleName();
	}

	@Override
	public void handle(BaseTMFWeb webView, JsCallParam jsCallParam) {
		jsCallParam.mCallback.callback(webView, null);
	}
}
