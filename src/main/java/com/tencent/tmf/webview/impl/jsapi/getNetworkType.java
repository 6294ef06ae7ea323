/*
 * Reports the device's connection kind to the page as one of three strings, wifi, cellular or
 * none, wrapped in a JSON object.
 */
package com.tencent.tmf.webview.impl.jsapi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.api.utils.GsonHelper;

public class getNetworkType extends JsApi {
	protected class InnerResult {
		public String networkType;
	}

	@Override
	public String method() {
		return getNetworkType.class.getSimpleName();
	}

	@Override
	public void handle(BaseTMFWeb webView, JsCallParam jsCallParam) {
		InnerResult result = new InnerResult();
		result.networkType = getNetWorkConnectionType(webView.getContext());
		jsCallParam.mCallback.callback(webView, GsonHelper.getInstance().toJson(result));
	}

	public String getNetWorkConnectionType(Context context) {
		// A null context reports none rather than failing.
		if (context == null) {
			return "none";
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkWiFiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo networkMobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Wi-Fi is tested first, so a device with both Wi-Fi and mobile data connected reports
		// wifi. Each type must be both available and connected, and a type whose info is null
		// counts as absent.
		if (networkWiFiInfo != null && networkWiFiInfo.isAvailable() && networkWiFiInfo.isConnected()) {
			return "wifi";
		} else if (networkMobileInfo != null && networkMobileInfo.isAvailable() && networkMobileInfo.isConnected()) {
			return "cellular";
		}
		return "none";
	}
}
