/*
 * Forwards a custom analytics event from the page to the web view's reporter. The page's params
 * are copied into a Properties object and three container identifiers are added. The event name
 * and these properties then go to the reporter, while a missing payload or empty event name sets a
 * business error.
 */
package com.tencent.tmf.webview.impl.jsapi;

import android.text.TextUtils;

import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.callback.ErrorCode;
import com.tencent.tmf.webview.api.param.BaseParam;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.api.utils.EmptyUtils;

import java.util.Map;
import java.util.Properties;

public class reportEvent extends JsApi {
	public class InnerParam {
		public String event;
		public Map<String, Object> params;
	}


	@Override
	public String method() {
		return reportEvent.class.getSimpleName();
	}

	InnerParam param = null;

	@Override
	public void handle(BaseTMFWeb webView, JsCallParam jsCallParam) {

		param = BaseParam.fromJson(jsCallParam.paramStr, InnerParam.class);
		if (param == null) {
			jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
		} else {
			if (!TextUtils.isEmpty(param.event)) {
				jsCallParam.mCallback.ret = ErrorCode.ERROR_NONE;
				Properties pros = new Properties();
				if (param != null && param.params != null && param.params.size() > 0) {
					for (String key : param.params.keySet()) {
						pros.put(key, param.params.get(key));
					}
				}

				// The fixed keys are put after the page's params, so a page param named
				// TMFReportKey, TMFBid or TMFBizVersion is replaced.
				pros.put("TMFReportKey", webView.mTmfReportKey);
				pros.put("TMFBid", webView.mTmfOfflineBizId);
				pros.put("TMFBizVersion", webView.mTmfOfflineVerion);
				// With no reporter attached the event is dropped, yet ret stays ERROR_NONE.
				if (!EmptyUtils.isEmpty(webView.mWebContainerReporter)) {
					webView.mWebContainerReporter.trackCustomKVEvent(webView.getContext().getApplicationContext(), param.event, pros);
				}
			} else {
				jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
			}
		}

		jsCallParam.mCallback.callback(webView, null);
	}
}
