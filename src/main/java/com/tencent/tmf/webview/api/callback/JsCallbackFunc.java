/*
 * Sends a result back to page script for one call, identified by sessionId and funcId. callbackJs
 * serializes these fields with Gson, merges the keys of a JSON parameter string over them, and
 * posts evaluation of the script built from Constants.JS_MSG_CALLBACK to the web view's handler.
 */
package com.tencent.tmf.webview.api.callback;

import android.text.TextUtils;

import com.tencent.tmf.webview.api.Constants;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.utils.EmptyUtils;
import com.tencent.tmf.webview.api.utils.GsonHelper;
import com.tencent.tmf.webview.impl.log.L;

import java.util.Iterator;

import org.json.JSONObject;

public class JsCallbackFunc {

    public String sessionId;
    public int funcId;

    public void callbackJs(final BaseTMFWeb webView, String paramStr) {

        try {
            if (EmptyUtils.isEmpty(webView)) {
                return;
            }
            // Gson serializes this object's fields, so varJson starts as e.g.
            // {"sessionId":"s1","funcId":3}; by Gson's default a null sessionId is left out.
            String varStr = GsonHelper.getInstance().toJson(JsCallbackFunc.this);
            final JSONObject varJson = new JSONObject(varStr);
            if (EmptyUtils.isEmpty(varJson)) {
                return;
            }
            if (!TextUtils.isEmpty(paramStr)) {
                JSONObject paramJson = new JSONObject(paramStr);
                if (!EmptyUtils.isEmpty(paramJson)) {
                    Iterator iterator = paramJson.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        if (TextUtils.isEmpty(key)) { // 跳过的key
                            continue;
                        }
                        // Keys from paramStr overwrite same-named fields; e.g. paramStr
                        // {"ret":0,"funcId":9} adds ret and replaces funcId with 9.
                        varJson.put(key, paramJson.get(key));
                    }
                }
            }

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    String cbFunc = String.format(Constants.JS_MSG_CALLBACK, varJson.toString());
                    webView.mTmfWebView.evaluateJavascript(cbFunc);
                    L.info("【CallbackH5】callback result: " + varJson.toString());
                }
            };
            // The script runs on the thread of the view's handler; any exception before this
            // point, such as malformed paramStr JSON, is logged and nothing is sent to the page.
            webView.getWebViewHolder().getHandler().post(runnable);
        } catch (Throwable e) {
            L.error("【CallbackH5】callback exception: " + e.getMessage());
        }
    }
}
