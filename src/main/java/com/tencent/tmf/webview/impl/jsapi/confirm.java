/*
 * Handles the confirm call from a page. It shows a non-cancellable dialog with OK and cancel
 * buttons, and reports clickedButtonIndex 1 for OK and 0 for cancel. Both button texts are
 * required; without them a business error is sent with no data. Title and message may be absent.
 */
package com.tencent.tmf.webview.impl.jsapi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.tencent.tmf.webview.api.Constants;
import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.callback.ErrorCode;
import com.tencent.tmf.webview.api.param.BaseParam;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.api.utils.EmptyUtils;
import com.tencent.tmf.webview.api.utils.GsonHelper;

public class confirm extends JsApi {

    /**
     * Holds the parsed parameters of the latest handle call.
     */
    InnerParam param = null;

    @Override
    public void handle(final BaseTMFWeb web, final JsCallParam param) {
        this.param = BaseParam.fromJson(param.paramStr, InnerParam.class);
        if (EmptyUtils.isEmpty(this.param) || TextUtils.isEmpty(this.param.okButton) || TextUtils.isEmpty(this.param.cancelButton)) {
            param.mCallback.errMsg = Constants.ERR_MSG_ERR_PARAMS;
            param.mCallback.ret = ErrorCode.ERROR_BUSINESS;
            param.mCallback.callback(web, null);
            return;
        }
        // Both buttons share one result object, and only the pressed button sets its index before
        // the object is serialised.
        final InnerResult result = new InnerResult();
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so the
        // page gets an answer only through one of the two buttons.
        new AlertDialog.Builder(web.getContext())
                .setTitle(this.param.title)
                .setMessage(this.param.message)
                .setPositiveButton(this.param.okButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.clickedButtonIndex = 1;
                        param.mCallback.callback(web, GsonHelper.getInstance().toJson(result));
                    }
                }).setNegativeButton(this.param.cancelButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.clickedButtonIndex = 0;
                param.mCallback.callback(web, GsonHelper.getInstance().toJson(result));
            }
        }).setCancelable(false).create().show();

    }

    @Override
    public String method() {
        return confirm.class.getSimpleName();
    }

    protected class InnerParam {
        public String message;
        public String title;
        public String okButton;
        public String cancelButton;
    }

    protected class InnerResult {
        public int clickedButtonIndex;
    }

}
