/*
 * Handles the closeContainer call by finishing the activity that hosts the page, when the page's
 * context is an Activity.
 */
package com.tencent.tmf.webview.impl.jsapi;

import android.app.Activity;
import android.content.Context;

import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.param.JsCallParam;

public class closeContainer extends JsApi {

    @Override
    public void handle(BaseTMFWeb web, JsCallParam param) {
        try {
            Context ctx = web.getContext();
            if (ctx instanceof Activity) {
                Activity activity = (Activity) ctx;
                activity.finish();
            }
        } catch (Throwable e) {
            //do nothing
        }
        // The callback is sent with no data whether or not an activity was finished, and even
        // after an ignored error.
        param.mCallback.callback(web, null);
    }

    @Override
    public String method() {
        return closeContainer.class.getSimpleName();
    }
}
