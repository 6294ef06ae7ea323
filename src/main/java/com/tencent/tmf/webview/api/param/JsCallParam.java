package com.tencent.tmf.webview.api.param;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.tencent.tmf.webview.api.callback.CallbackH5;

/**
 * A page's call of a JS API: {"func": name, "params": {...}, "sessionId": ..., "funcId": ...}.
 * paramStr is params as JSON text, and mCallback answers this call.
 */
public class JsCallParam extends BaseParam {
    @SerializedName("func")
    public String funcName;
    public JsonElement params;
    public String sessionId;
    public int funcId;
    public transient String paramStr;
    public transient CallbackH5 mCallback;

    public static JsCallParam fromJson(String json) {
        JsCallParam param = BaseParam.fromJson(json, JsCallParam.class);
        if (param != null) {
            param.paramStr = param.params == null ? "{}" : param.params.toString();
            param.mCallback = new CallbackH5(param.sessionId, param.funcId);
        }
        return param;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(funcName) && mCallback != null;
    }
}
