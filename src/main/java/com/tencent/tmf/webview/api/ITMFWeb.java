/*
 * Contract of a web container: registering and looking up JS APIs, calling JavaScript from native
 * code, recording offline and page info, and lifecycle hooks.
 */
package com.tencent.tmf.webview.api;

import com.google.gson.JsonObject;
import com.tencent.tmf.webview.api.webview.ITMFWebView;

public interface  ITMFWeb {

    void addJsApi(Class<? extends JsApi> jsApi);
    void addJsApi(JsApi jsApi);
    JsApi findJsApi(String method);
    void nativeCallJs(String method, JsonObject param);

    ITMFWebView getWebViewHolder();

    void setWebOfflineInfo(String bid, String pageUrl);
    void setPageInfo(String pageUrl);

    void onStop();
    void onResume();
    void onPause();
    void onDestroyForFragment();
    void onDestroy();

}
