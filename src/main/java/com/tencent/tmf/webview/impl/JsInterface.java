/*
 * Receives strings sent from page JavaScript and routes them by prefix to the
 * WebViewLifeCircleListener on the activity's UI thread. Strings with the call marker are parsed
 * into a JsCallParam and passed to onJsCallNative. Strings with the event marker are parsed into a
 * JsEventParam and passed to onJsEvent. Any other string is ignored.
 */
package com.tencent.tmf.webview.impl;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.tencent.tmf.webview.api.listener.WebViewLifeCircleListener;
import com.tencent.tmf.webview.api.param.BaseParam;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.api.param.JsEventParam;
import com.tencent.tmf.webview.api.utils.EmptyUtils;
import com.tencent.tmf.webview.impl.log.L;

import java.lang.ref.WeakReference;

public class JsInterface {
    private static final String KEY_JS_CALL_NATIVE = "#js_invoke#";
    private static final String KEY_JS_EVENT = "#js_on#";

    /**
     * Held weakly so this bridge does not keep the activity alive. Once the activity is collected,
     * incoming messages are still parsed but are then dropped.
     */
    private WeakReference<Activity> activityRef = null;
    private WebViewLifeCircleListener callbackListener;

    public JsInterface(Activity activity, WebViewLifeCircleListener callbackListener){
        this.activityRef = new WeakReference<Activity>(activity);
        this.callbackListener = callbackListener;
    }

    /**
     * Methods marked with JavascriptInterface run on a WebView background thread, so the listener
     * is reached through runOnUiThread. For example, "#js_invoke#{...}" has its 11-character
     * marker stripped and only the JSON is parsed.
     */
    @JavascriptInterface
    public void onInvoke(String result) {
        if (result.startsWith(KEY_JS_CALL_NATIVE)) {
            L.info("【JsCallNative】" + result);
            final JsCallParam callParam = JsCallParam.fromJson(result.substring(KEY_JS_CALL_NATIVE.length()));
            if(EmptyUtils.isEmpty(callbackListener) || activityRef.get() == null ){
                return;
            }
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callbackListener.onJsCallNative(callParam);
                }
            });
        } else if (result.startsWith(KEY_JS_EVENT)) {
            L.debug("【JsCallNative】" + result);
            final JsEventParam eventParam = BaseParam.fromJson(result.substring(KEY_JS_EVENT.length()), JsEventParam.class);
            if(EmptyUtils.isEmpty(callbackListener) || activityRef.get() == null ){
                return;
            }
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callbackListener.onJsEvent(eventParam);
                }
            });
        }
    }

}
