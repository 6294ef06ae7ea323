/*
 * Answers a page's request for the list of open web containers. It reads the id-to-container map
 * held by the shared manager and builds one entry per slot with the container id and the URL
 * currently loaded. It returns the list as JSON through the call's callback.
 */
package com.tencent.tmf.webview.impl.jsapi;

import android.util.SparseArray;

import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.TMFWebManager;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.api.utils.GsonHelper;

public class getContainerStack extends JsApi {
	public class InnerResult {
		public InnerItem[] containerStack;
	}

	public class InnerItem {
		public int containerId;
		public String url;
	}

	@Override
	public String method() {
		return getContainerStack.class.getSimpleName();
	}

	@Override
	public void handle(BaseTMFWeb webView, JsCallParam jsCallParam) {
		SparseArray<BaseTMFWeb> containers = TMFWebManager.getInstance().getWebContainers();

		InnerResult result = new InnerResult();
		result.containerStack = new InnerItem[containers.size()];
		for (int i = 0; i < containers.size(); i++) {
			BaseTMFWeb webContainer = containers.valueAt(i);
			// A null container leaves a null slot at index i, so the array always has the map's
			// length and the entries follow the SparseArray's ascending key order.
			if (webContainer != null) {
				InnerItem item = new InnerItem();
				item.containerId = containers.keyAt(i);
				item.url = webContainer.mTmfWebView.getUrl();
				result.containerStack[i] = item;
			}
		}
		jsCallParam.mCallback.callback(webView, GsonHelper.getInstance().toJson(result));
	}
}
