/*
 * Writes key/value pairs from the page into preferences, one PreferenceUtils.put per entry, using
 * the web view's context. A null parse result, or a values map that is null or empty, gives
 * ERR_MSG_ERR_PARAMS with ERROR_BUSINESS. If a write throws, the loop stops; entries written
 * before it stay stored and the call reports ERROR_BUSINESS. The callback always runs with a null
 * payload.
 */
package com.tencent.tmf.webview.impl.jsapi;

import com.tencent.tmf.webview.api.Constants;
import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.callback.ErrorCode;
import com.tencent.tmf.webview.api.param.BaseParam;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.api.utils.EmptyUtils;
import com.tencent.tmf.webview.api.utils.PreferenceUtils;
import com.tencent.tmf.webview.impl.log.L;

import java.util.Iterator;
import java.util.Map;

public class setSharedStorage extends JsApi {
    /**
     * Overwritten on each call; it keeps the last parsed parameters between calls.
     */
    InnerParam param = null;

    protected class InnerParam{
        public Map<String,Object> values;
        @Override
        public String toString() {
            return "InnerParam{" +
                    "values=" + values +
                    '}';
        }
    }

    @Override
    public void handle(BaseTMFWeb baseTMFWeb, JsCallParam jsCallParam) {
        param = BaseParam.fromJson(jsCallParam.paramStr, InnerParam.class);
        // Relies on InnerParam.toString so the whole values map shows in the message.
        L.info("setSharedStorage param = " + param);
        if(EmptyUtils.isEmpty(param) || EmptyUtils.isEmpty(param.values) || param.values.size() == 0 ){
            jsCallParam.mCallback.errMsg = Constants.ERR_MSG_ERR_PARAMS;
            jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
        }
        else{

            try {
                if( !EmptyUtils.isEmpty(param.values) && param.values.size() > 0){
                    Iterator it = param.values.keySet().iterator();
                    while(it.hasNext()){
                        // The cast is needed only because the Iterator is raw; the map's key type
                        // is already String.
                        String key = (String)it.next();
                        PreferenceUtils.put(baseTMFWeb.getContext(), key, param.values.get(key));
                    }
                }
            }
            catch (Throwable e){
                e.printStackTrace();
                jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
                // String.valueOf turns an exception with no message into the text "null" rather
                // than a null errMsg.
                jsCallParam.mCallback.errMsg = String.valueOf(e.getMessage());
            }
        }

        jsCallParam.mCallback.callback(baseTMFWeb, null);
    }

    @Override
    public String method() {
        return setSharedStorage.class.getSimpleName();
    }
}
