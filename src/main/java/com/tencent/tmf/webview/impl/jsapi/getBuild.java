/*
 * Handles the getBuild call by reading the app's own versionCode from the package manager and
 * returning it as a string in the build field. For example, versionCode 42 becomes {"build":"42"}.
 */
package com.tencent.tmf.webview.impl.jsapi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.callback.ErrorCode;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.api.utils.EmptyUtils;
import com.tencent.tmf.webview.api.utils.GsonHelper;

public class getBuild extends JsApi {

    @Override
    public void handle(BaseTMFWeb web, JsCallParam param) {
        ResultData data = null;
        String versionNumber = null;
        // Any failure, including a missing package, sets a business error with the exception
        // message and leaves the version null.
        try {
            Context ctx = web.getContext();
            Context applicationContext = ctx.getApplicationContext();
            PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
            versionNumber = String.valueOf(packageInfo.versionCode);
        } catch (Throwable e) {
            param.mCallback.ret = ErrorCode.ERROR_BUSINESS;
            param.mCallback.errMsg = e.getMessage();
            versionNumber = null;
        }
        if (!TextUtils.isEmpty(versionNumber)) {
            data = new ResultData();
            data.build = versionNumber;
        }
        String jsonStr = null;
        // Result data is built only when a version was read, so on failure the callback carries
        // the error fields and null data.
        if (!EmptyUtils.isEmpty(data)) {
            jsonStr = GsonHelper.getInstance().toJson(data);
        }
        param.mCallback.callback(web, jsonStr);
    }

    @Override
    public String method() {
        return getBuild.class.getSimpleName();
    }

    protected class ResultData {
        public String build;
    }
}
