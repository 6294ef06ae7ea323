/*
 * Shows the parsed detail text as an Android Toast on the page's activity. The duration is first
 * raised to at least 2; a value above 2 picks LENGTH_LONG and anything else LENGTH_SHORT. A parse
 * result that EmptyUtils reports as empty gives ERR_MSG_ERR_PARAMS with ERROR_BUSINESS. The
 * callback always runs with a null payload.
 */
package com.tencent.tmf.webview.impl.jsapi;

import android.widget.Toast;

import com.tencent.tmf.webview.api.Constants;
import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.callback.ErrorCode;
import com.tencent.tmf.webview.api.param.BaseParam;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.api.utils.EmptyUtils;

public class showToast extends JsApi {
    InnerParam param = null;

    protected class InnerParam {
        public double duration;
        public String title, detail;
    }

    @Override
    public void handle(BaseTMFWeb baseTMFWeb, JsCallParam jsCallParam) {
        param = BaseParam.fromJson(jsCallParam.paramStr, InnerParam.class);
        if (EmptyUtils.isEmpty(param)) {
            jsCallParam.mCallback.errMsg = Constants.ERR_MSG_ERR_PARAMS;
            jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
        } else {
            // Worked values: 0 or 1.5 becomes 2 and shows LENGTH_SHORT; 2.5 or 3 stays and shows
            // LENGTH_LONG.
            param.duration = param.duration < 2 ? 2 : param.duration;
            Toast.makeText(baseTMFWeb.mActivity, param.detail, param.duration > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }

        jsCallParam.mCallback.callback(baseTMFWeb, null);
    }

    @Override
    public String method() {
        return showToast.class.getSimpleName();
    }
}
