/*
 * Fetches one GPS fix for the page and returns it asynchronously. handle starts the location
 * fetcher and returns at once. The result or the error reaches the page later through the call's
 * callback, from one of the two listener methods.
 */
package com.tencent.tmf.webview.impl.jsapi;

import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.callback.ErrorCode;
import com.tencent.tmf.webview.api.param.BaseParam;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.api.utils.GsonHelper;

import web.LocationFetcher;

public class getLocation extends JsApi {
	InnerParam param = null;

	protected class InnerParam {
		public String type;
	}

	protected class InnerResult {
		public double latitude, longitude, accuracy, speed;
	}

	@Override
	public String method() {
		return getLocation.class.getSimpleName();
	}

	@Override
	public void handle(final BaseTMFWeb webView, final JsCallParam jsCallParam) {
		param = BaseParam.fromJson(jsCallParam.paramStr, InnerParam.class);
		final InnerResult result = new InnerResult();
		// The listener captures webView and jsCallParam after handle has returned, which is why
		// both parameters are final; the fetcher gets the application context rather than the
		// page's own.
		LocationFetcher.start(webView.getContext().getApplicationContext(), LocationFetcher.LocationProvider.GPS, new LocationFetcher.LocationCallback() {

			@Override
			public void onSuccessResponse(double latitude, double longitude, float accuracyBit, float speed) {
				try {
					result.latitude = latitude;
					result.longitude = longitude;
					result.accuracy = accuracyBit;
					result.speed = speed;
					jsCallParam.mCallback.callback(webView, GsonHelper.getInstance().toJson(result));
				} catch (Throwable e) {
					jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
					jsCallParam.mCallback.errMsg = e.getMessage();
					jsCallParam.mCallback.callback(webView, null);
				}
			}

			@Override
			public void onErrorResponse(String requestURL, int errCode) {
				// The fetcher's numeric code becomes the error text, e.g. code 2 is sent as errMsg
				// "2"; the request URL is not passed on.
				jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
				jsCallParam.mCallback.errMsg = String.valueOf(errCode);
				jsCallParam.mCallback.callback(webView, null);
			}
		});

	}
}
