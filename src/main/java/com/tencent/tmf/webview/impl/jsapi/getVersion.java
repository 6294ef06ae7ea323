/*
 * Returns the host app's versionName from its package info to the page as JSON. A lookup failure
 * sets a business error with the exception message, yet a result object is still sent.
 */
package com.tencent.tmf.webview.impl.jsapi;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.callback.ErrorCode;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.api.utils.GsonHelper;

public class getVersion extends JsApi {
	protected class ResultData {
		public String version;
	}

	@Override
	public String method() {
		return getVersion.class.getSimpleName();
	}

	@Override
	public void handle(BaseTMFWeb webView, JsCallParam jsCallParam) {
		String version = null;
		try {
			Context context = webView.getContext().getApplicationContext();
			String packName = context.getPackageName();
			version = context.getPackageManager().getPackageInfo(packName, 0).versionName;
		} catch (Throwable e) {
			jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
			jsCallParam.mCallback.errMsg = e.getMessage();
		}

		ResultData data = new ResultData();
		// When the version is missing or empty, the sent object keeps version null, so the page
		// receives an object without a version alongside any error code.
		if (!TextUtils.isEmpty(version)) {
			data = new ResultData();
			data.version = version;
		}
		jsCallParam.mCallback.callback(webView, GsonHelper.getInstance().toJson(data));
	}
}
