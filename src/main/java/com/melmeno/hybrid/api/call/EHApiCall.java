/*
 * Handles the dial and call bridge actions, which read a phone number from the JSON params and
 * pass it to CallImpl.dial or CallImpl.call. execute returns false for any other action. doCall
 * builds the work as two runnables chained after the CALL_PHONE request and always returns true.
 * Results reach the page only through the callback: success, HY_PARAM_ERR for unparsable params,
 * or HY_NO_PERMISSION.
 */
package com.melmeno.hybrid.api.call;

import android.Manifest;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.runtimepermission.a;
import android.taobao.windvane.util.i;

import com.melmeno.container.module.call.CallImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class EHApiCall extends WVApiPlugin {

    private static final String CALL = "call";
    private static final String DIAL = "dial";

    /**
     * Action names handed to the plugin manager by EmasHybridApi.setup through getMethods.
     */
    private static final String[] METHODS = {DIAL, CALL};

    public static Object getMethods() {
        return METHODS;
    }


    @Override
    protected boolean execute(String action, final String params, final WVCallBackContext callback) {
        if (!DIAL.equals(action) && !CALL.equals(action)) {
            return false;
        }
        return doCall(action, params, callback);
    }

    private boolean doCall(final String action, final String params, final WVCallBackContext callback) {
        try {
            // The first runnable parses params and places the call, and the second only reports
            // HY_NO_PERMISSION. Both capture action, params and callback, which is why those
            // parameters are final.
            a.a(mContext, new String[]{Manifest.permission.CALL_PHONE})// 权限
                    .a(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(params);
                                // optString returns an empty string when phone is missing, so
                                // params such as {} still reach CallImpl with an empty number and
                                // report success.
                                String phone = jsonObject.optString("phone");
                                if (DIAL.equals(action)) {
                                    CallImpl.dial(mContext, phone);
                                } else if (CALL.equals(action)) {
                                    CallImpl.call(mContext, phone);
                                }
                                callback.success();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                WVResult result = new WVResult();
                                result.addData("msg", "HY_PARAM_ERR");
                                callback.error(result);
                            }
                        }
                    })// 权限同意后执行的代码
                    .b(new Runnable() {
                        @Override
                        public void run() {
                            WVResult result = new WVResult();
                            result.addData("msg", "HY_NO_PERMISSION");
                            callback.error(result);
                        }
                    })// 权限被拒绝后执行的代码
                    .b();
        } catch (Exception e) {
            // On this path the callback is never invoked, yet the method still returns true.
            i.e("EmasHybrid", e.getMessage());
        }
        return true;
    }
}
