/*
 * Checks a location request from the page, which needs a non-empty name and address, and answers
 * with no data. A failed check sets a parameter error before the callback.
 */
package com.tencent.tmf.webview.impl.jsapi;

import android.text.TextUtils;

import com.tencent.tmf.webview.api.Constants;
import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.callback.ErrorCode;
import com.tencent.tmf.webview.api.param.BaseParam;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.api.utils.EmptyUtils;

public class openLocation extends JsApi {
	InnerParam param = null;

	protected class InnerParam {
		public String address, name;
		public double latitude, longitude, scale;
	}

	@Override
	public String method() {
		return openLocation.class.getSimpleName();
	}

	@Override
	public void handle(BaseTMFWeb webView, JsCallParam jsCallParam) {
		param = BaseParam.fromJson(jsCallParam.paramStr, InnerParam.class);

		if (EmptyUtils.isEmpty(param) || TextUtils.isEmpty(param.name) || TextUtils.isEmpty(param.address)) {
			jsCallParam.mCallback.errMsg = Constants.ERR_MSG_ERR_PARAMS;
			jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
		}
		// The callback runs on both paths, so the page always gets a reply; only ret and errMsg
		// tell success from failure.
		jsCallParam.mCallback.callback(webView, null);
	}

}
