/*
 * Handles the closeSafeKeyboard call by hiding the keyboard through KeyboardWrapperApi and then
 * sending an empty callback.
 */
package com.tencent.tmf.webview.impl.jsapi;

import com.tencent.tmf.keyboard.api.KeyboardWrapperApi;
import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.param.JsCallParam;

/**
 * 关闭安全键盘
 */
public class closeSafeKeyboard extends JsApi {
    public static final String TAG = "closeSafeKeyboard";

    @Override
    public void handle(BaseTMFWeb web, JsCallParam param) {
        // The callback follows immediately and carries no data or error.
        KeyboardWrapperApi.hideKeyboard();
        param.mCallback.callback(web, null);
    }

    @Override
    public String method() {
        return closeSafeKeyboard.class.getSimpleName();
    }

}
