/*
 * Deletes the app-preference entries for a list of keys sent by the page and replies with no data.
 * A missing or empty key list sets a parameter error.
 */
package com.tencent.tmf.webview.impl.jsapi;

import com.tencent.tmf.webview.api.Constants;
import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.callback.ErrorCode;
import com.tencent.tmf.webview.api.param.BaseParam;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.api.utils.EmptyUtils;
import com.tencent.tmf.webview.api.utils.PreferenceUtils;
import com.tencent.tmf.webview.impl.log.L;

public class removeSharedStorage extends JsApi {
	protected class InnerParam {
		public String[] keys;
	}

	InnerParam param = null;

	@Override
	public String method() {
		return removeSharedStorage.class.getSimpleName();
	}

	@Override
	public void handle(BaseTMFWeb webView, JsCallParam jsCallParam) {
		param = BaseParam.fromJson(jsCallParam.paramStr, InnerParam.class);
		L.info("removeSharedStorage param = " + param);

		if (EmptyUtils.isEmpty(param) || EmptyUtils.isEmpty(param.keys) || param.keys.length == 0) {
			jsCallParam.mCallback.errMsg = Constants.ERR_MSG_ERR_PARAMS;
			jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
		} else {
			// Keys are removed in order. An exception stops the loop at that key and is only
			// printed, and the call still reports without an error code, so earlier keys stay
			// removed and later ones remain.
			try {
				String[] keys = param.keys;
				for (String key : keys) {
					PreferenceUtils.remove(webView.getContext(), key);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		jsCallParam.mCallback.callback(webView, null);
	}
}
