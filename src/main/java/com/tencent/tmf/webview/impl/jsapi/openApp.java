/*
 * Launches another app for the page. It prefers the launch intent of packageName_android, falls
 * back to a VIEW intent on url_android, and reports which target it used. At least one of the two
 * fields must be non-empty, otherwise a parameter error is returned.
 */
package com.tencent.tmf.webview.impl.jsapi;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.tmf.webview.api.Constants;
import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.callback.ErrorCode;
import com.tencent.tmf.webview.api.param.BaseParam;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.api.utils.EmptyUtils;
import com.tencent.tmf.webview.api.utils.GsonHelper;

public class openApp extends JsApi {
	public InnerParam param;

	protected class InnerResult {
		public String url;
		public int error;
	}

	private class InnerParam {
		public String url_android;
		public String packageName_android;
	}

	@Override
	public String method() {
		return openApp.class.getSimpleName();
	}

	@Override
	public void handle(BaseTMFWeb webView, JsCallParam jsCallParam) {
		param = BaseParam.fromJson(jsCallParam.paramStr, InnerParam.class);
		InnerResult result = new InnerResult();
		if (EmptyUtils.isEmpty(param) || (TextUtils.isEmpty(param.url_android) && TextUtils.isEmpty(param.packageName_android))) {
			jsCallParam.mCallback.errMsg = Constants.ERR_MSG_ERR_PARAMS;
			jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
		} else {
			// When no package is given, or the package has no launch intent, intent stays null and
			// the URL branch below is taken.
			Intent intent = TextUtils.isEmpty(param.packageName_android) ? null
					: webView.getContext().getPackageManager().getLaunchIntentForPackage(param.packageName_android);
			result.url = param.packageName_android;
			try {
				if (EmptyUtils.isEmpty(intent)) {
					intent = new Intent("android.intent.action.VIEW", Uri.parse(param.url_android));
					result.url = param.url_android;
				}
				// The new-task flag lets the start succeed from a context that is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				webView.getContext().startActivity(intent);
				// After a successful start, result is replaced by a fresh object, so the page
				// receives url null and error 0.
				result = new InnerResult();
			} catch (Throwable e) {
				// If building or starting the intent throws, the page gets error -1 with url set
				// to the target that was tried.
				jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
				result.error = -1;
			}
		}
		jsCallParam.mCallback.callback(webView, EmptyUtils.isEmpty(result) ? null : GsonHelper.getInstance().toJson(result));
	}
}
