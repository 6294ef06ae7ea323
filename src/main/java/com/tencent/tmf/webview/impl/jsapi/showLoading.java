/*
 * Shows a dialog over the page's activity in response to a JavaScript call. A parse result that
 * EmptyUtils reports as empty gives ERR_MSG_ERR_PARAMS with ERROR_BUSINESS. Otherwise a dialog is
 * built from title and detail, shown, and given the loading layout as its content. The callback
 * runs right after show(), with a null payload, while the dialog stays on screen.
 */
package com.tencent.tmf.webview.impl.jsapi;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;

import com.tencent.tmf.webview.R;
import com.tencent.tmf.webview.api.Constants;
import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.callback.ErrorCode;
import com.tencent.tmf.webview.api.param.BaseParam;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.api.utils.EmptyUtils;
import com.tencent.tmf.webview.impl.log.L;

public class showLoading extends JsApi {
    InnerParam param = null;
    /**
     * Holds the most recently created dialog; each successful call replaces the reference.
     */
    public AlertDialog mAlertDialog;

    protected class InnerParam {
        //消息标题
        public String title;

        //消息详情
        public String detail;

        @Override
        public String toString() {
            return "InnerParam{" +
                    "title='" + title + '\'' +
                    ", detail='" + detail + '\'' +
                    '}';
        }
    }

    @Override
    public void handle(BaseTMFWeb baseTMFWeb, JsCallParam jsCallParam) {
        param = BaseParam.fromJson(jsCallParam.paramStr, InnerParam.class);
        L.info("showLoading param = " + param);
        if (EmptyUtils.isEmpty(param)) {
            jsCallParam.mCallback.errMsg = Constants.ERR_MSG_ERR_PARAMS;
            jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
        } else {
            mAlertDialog = new AlertDialog.Builder(baseTMFWeb.mActivity)
                    .setTitle(param.title)
                    .setMessage(param.detail)
                    .create();

            // A ColorDrawable with no color is transparent, so only the content layout is visible
            // and not the default dialog frame.
            mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            mAlertDialog.setCancelable(true);
            mAlertDialog.show();
            // Comes after show() because the dialog installs its own content when it is first
            // shown; this call then replaces that content, title and message views included, with
            // the loading layout.
            mAlertDialog.setContentView(R.layout.loading);
            // Together with setCancelable(true), a back press or a tap outside dismisses the
            // dialog.
            mAlertDialog.setCanceledOnTouchOutside(true);
        }

        jsCallParam.mCallback.callback(baseTMFWeb, null);
    }

    @Override
    public String method() {
        return showLoading.class.getSimpleName();
    }
}
