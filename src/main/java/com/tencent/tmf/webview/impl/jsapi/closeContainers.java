/*
 * Handles the closeContainers call. For each id in containerIds it looks up the container
 * registered in TMFWebManager, unregisters it and asks it to finish. Unknown ids are skipped, and
 * a failure on one id is logged without stopping the rest. The callback is always sent once at the
 * end.
 */
package com.tencent.tmf.webview.impl.jsapi;

import android.util.SparseArray;

import com.tencent.tmf.webview.api.Constants;
import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.TMFWebManager;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.callback.ErrorCode;
import com.tencent.tmf.webview.api.param.BaseParam;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.impl.log.L;

public class closeContainers extends JsApi{

    public InnerParam param;

    @Override
    public void handle(BaseTMFWeb web, JsCallParam jsCallParam) {
        this.param = BaseParam.fromJson(jsCallParam.paramStr, InnerParam.class);
        SparseArray<BaseTMFWeb> webContainers = TMFWebManager.getInstance().getWebContainers();
        // Unparseable parameters set a business error. A missing or empty id list does nothing and
        // sets no error.
        if (this.param == null) {
            jsCallParam.mCallback.errMsg = Constants.ERR_MSG_ERR_PARAMS;
            jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
        } else if (this.param.containerIds != null && this.param.containerIds.length > 0) {
            for (int i = 0; i < this.param.containerIds.length; i++) {
                try{
                    BaseTMFWeb w = webContainers.get(this.param.containerIds[i]);
                    if(w != null){
                        // Each container that is found is unregistered first and then finished by
                        // its own id.
                        TMFWebManager.getInstance().removeContainer(w);
                        w.finishById(this.param.containerIds[i]);
                    }
                } catch (Throwable e){
                    L.warn("【JsCallNative】" + "perform " + jsCallParam.funcName + "error: " + e.getMessage());
                }
            }
        }
        jsCallParam.mCallback.callback(web,null);
    }

    @Override
    public String method() {
        return closeContainers.class.getSimpleName();
    }

    public class InnerParam {
        public int[] containerIds;
    }
}
