/*
 * Handles the scan bridge action by launching EmasHybridScanActivity for a result and relaying the
 * outcome to the page as events. execute stores the callback in mCallback before starting the
 * activity and answers success right away. onActivityResult later uses that stored callback to
 * fire WVScan.Event.scanSuccess with content and format, or WVScan.Event.scanFailed. The scanner
 * opens only when the zxing BarcodeFormat class loads and the context is an Activity; otherwise
 * the callback gets an error. Because mCallback is a single field, a second scan started before
 * the first returns replaces it.
 */
package com.melmeno.hybrid.api.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.runtimepermission.a;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WVScan extends WVApiPlugin {

    /**
     * Callback of the most recent scan request, kept so onActivityResult can fire events after
     * execute has returned.
     */
    private WVCallBackContext mCallback;

    private static final String SCAN = "scan";

    /**
     * Request code checked in onActivityResult to pick out this plugin's result from other
     * activities the same Activity starts.
     */
    private static final int REQUEST_SCAN = 0x10;

    private static final String[] METHODS = {SCAN};

    public static Object getMethods() {
        return METHODS;
    }

    @Override
    protected boolean execute(String action, final String params, final WVCallBackContext callback) {
        if (SCAN.equals(action)) {
            try {
                a.a(mContext, new String[]{Manifest.permission.CAMERA})
                    .a(new Runnable() {
                        @Override
                        public void run() {
                            // Without the zxing class the page gets an error, and mCallback is
                            // left unchanged.
                            if (!hasZxing()) {
                                WVResult result = new WVResult();
                                result.addData("msg", "zxing is not included in APP");
                                callback.error(result);
                                return;
                            }
                            if (mContext instanceof Activity) {

                                mCallback = callback;

                                // Missing keys leave openFlight false and title empty. Unparsable
                                // params are printed and the defaults kept, so the scanner still
                                // opens.
                                boolean openFlight = false;
                                String title = "";
                                try {
                                    JSONObject jsonObject = new JSONObject(params);
                                    openFlight = jsonObject.optBoolean("openFlight");
                                    title = jsonObject.optString("title");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                Activity activity = (Activity) mContext;
                                Intent intent = new Intent(mContext, EmasHybridScanActivity.class);
                                intent.setAction("com.melmeno.hybrid.OPEN_SCAN");
                                intent.putExtra("openFlight", openFlight);
                                intent.putExtra("title", title);
                                // The scan result does not come back through this call but arrives
                                // in onActivityResult, so success here only means the scanner was
                                // opened.
                                activity.startActivityForResult(intent, REQUEST_SCAN);
                                callback.success();
                            } else {
                                WVResult result = new WVResult();
                                result.addData("msg", "context is not activity");
                                callback.error(result);
                            }

                        }
                    })// 权限同意后执行的代码
                    .b(new Runnable() {
                        @Override
                        public void run() {
                            WVResult result = new WVResult();
                            result.addData("msg", "NO_PERMISSION");
                            callback.error(result);
                        }
                    })// 权限被拒绝后执行的代码
                    .b();
            } catch (Exception e) {

            }
            // scan returns true even when an exception above is swallowed without calling the
            // callback.
            return true;
        }
        return false;
    }

    // 是否包含zxing
    private boolean hasZxing() {
        try {
            // Loading by name lets apps built without zxing still use the plugin, and the scan
            // action then reports an error.
            Class.forName("com.google.zxing.BarcodeFormat");
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 成功
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_SCAN) {
                String content = data.getStringExtra("content");
                String format = data.getStringExtra("format");
                WVResult result = new WVResult();
                if (TextUtils.isEmpty(content)) {
                    result.addData("msg", "scan not result");
                    mCallback.fireEvent("WVScan.Event.scanFailed", result.toJsonString());
                } else {
                    result.addData("content", content);
                    result.addData("format", format);
                    mCallback.fireEvent("WVScan.Event.scanSuccess", result.toJsonString());
                }
            }
        } else if (requestCode == REQUEST_SCAN) { // 取消或失败
            WVResult result = new WVResult();
            result.addData("msg", "canceled");
            mCallback.fireEvent("WVScan.Event.scanFailed", result.toJsonString());
        }
    }
}
