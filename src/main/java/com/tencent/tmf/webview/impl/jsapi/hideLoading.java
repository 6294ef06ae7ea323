/*
 * Dismisses the loading dialog opened by the showLoading API on the same web view, which it
 * reaches through the view's JS API lookup, then completes the call with no data.
 */
package com.tencent.tmf.webview.impl.jsapi;

import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.param.JsCallParam;

public class hideLoading extends JsApi {

	@Override
	public String method() {
		return hideLoading.class.getSimpleName();
	}

	@Override
	public void handle(BaseTMFWeb webView, JsCallParam jsCallParam) {
		showLoading showLoading = (showLoading) webView.findJsApi(showLoading.class.getSimpleName());
		if (showLoading.mAlertDialog != null && showLoading.mAlertDialog.isShowing()) {
			showLoading.mAlertDialog.dismiss();
		}
		jsCallParam.mCallback.callback(webView, null);
	}
}
