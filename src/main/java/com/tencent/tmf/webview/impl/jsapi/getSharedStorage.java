/*
 * Reads values saved in app preferences for a list of keys sent by the page and returns them as a
 * key-to-value map in JSON. A missing or empty key list produces a parameter error and a null
 * payload. Otherwise each non-empty key is looked up, and both the request and the response are
 * logged.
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
import com.tencent.tmf.webview.api.utils.GsonHelper;
import com.tencent.tmf.webview.api.utils.PreferenceUtils;
import com.tencent.tmf.webview.impl.log.L;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class getSharedStorage extends JsApi {
	protected class InnerResult {
		public Map<String, Object> values;

		public String toString() {
			return "InnerResult{" + "values=" + values + '}';
		}
	}

	protected class InnerParam {
		public String[] keys;

		public String toString() {
			return "InnerParam{" + "keys=" + Arrays.toString(keys) + '}';
		}
	}
	/**
	 * Holds the parameters of the latest call; each handle call overwrites it before use.
	 */
	InnerParam param = null;

	@Override
	public String method() {
		return getSharedStorage.class.getSimpleName();
	}

	@Override
	public void handle(BaseTMFWeb webView, JsCallParam jsCallParam) {
		param = BaseParam.fromJson(jsCallParam.paramStr, InnerParam.class);
		L.info("getSharedStorage param = " + param);

		InnerResult result = null;
		if (EmptyUtils.isEmpty(param) || param.keys == null || param.keys.length == 0) {
			jsCallParam.mCallback.errMsg = Constants.ERR_MSG_ERR_PARAMS;
			jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
		} else {
			// 用于返给 h5 层
			result = new InnerResult();
			result.values = new HashMap<String, Object>();

			String[] keys = param.keys;
			if (keys != null && keys.length > 0) {
				for (String key : keys) {
					// Empty or null keys are skipped, so they are absent from the returned map.
					// Each value is read with an empty-string default and cast to String, e.g.
					// keys ["a", ""] give a map holding only "a".
					if (!TextUtils.isEmpty(key)) {
						String value = (String) PreferenceUtils.get(webView.getContext(), key, "");
						result.values.put(key, value);
					}
				}
			}
		}
		// On the error path result is still null, so the callback gets a null payload next to the
		// error code.
		jsCallParam.mCallback.callback(webView, !EmptyUtils.isEmpty(result) ? GsonHelper.getInstance().toJson(result) : null);
		L.info("getSharedStorage result = " + GsonHelper.getInstance().toJson(result));
	}
}
