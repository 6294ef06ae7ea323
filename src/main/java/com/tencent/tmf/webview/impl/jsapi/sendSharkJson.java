/*
 * Turns a JavaScript call into a request sent through the IShark instance from TMFBaseCompact, and
 * returns its outcome to the page as JSON. First, handle parses paramStr into a SharkHttpEntity
 * whose SashimiHeader carries apiName, headers, cookies and query. It then sends the entity
 * asynchronously with the parsed timeout. The anonymous callback turns the response or failure
 * into a JSON string and passes it to jsCallParam.mCallback. A parse failure answers at once with
 * ERROR_BUSINESS and sends nothing.
 */
package com.tencent.tmf.webview.impl.jsapi;

import Protocol.MShark.SashimiHeader;

import android.text.TextUtils;

import com.tencent.tmf.base.api.compact.TMFBaseCompact;
import com.tencent.tmf.shark.api.ISendHttpEntityCallback;
import com.tencent.tmf.shark.api.IShark;
import com.tencent.tmf.shark.api.SharkExtra;
import com.tencent.tmf.shark.api.SharkHttpEntity;
import com.tencent.tmf.shark.api.SharkRetCode;
import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.callback.ErrorCode;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.impl.log.L;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

import web.JsonUtil;

public class sendSharkJson extends JsApi {
    private static final String TAG = "sendSharkJson";

    @Override
    public void handle(final BaseTMFWeb webView, final JsCallParam jsCallParam) {
        printlnInfo("js call sendSharkJson");

        IShark shark = TMFBaseCompact.getShark();
        // With no IShark available the method returns before any callback, so the page gets no
        // reply at all for this call.
        if (shark == null) {
            printlnError("shark is null ");
            return;
        }

        SharkHttpEntity request = new SharkHttpEntity();
        // Declared outside the try so the send call can use it, and it starts at the same 15000 ms
        // default that optLong falls back to.
        long timeOutMillis = 15000;
        try {
            JSONObject reqJson = new JSONObject(jsCallParam.paramStr);
            String apiName = reqJson.optString("apiName");
            String dataText = reqJson.optString("data");
            // A missing or non-numeric "timeout" gives 15000; {"timeout":3000} gives 3000 ms.
            timeOutMillis = reqJson.optLong("timeout", 15000);

            // optString returns "" for a missing key, so an absent apiName also lands here; the
            // catch below turns this into ERROR_BUSINESS with the exception message.
            if (TextUtils.isEmpty(apiName)) {
                throw new IllegalArgumentException("apiName must be set\uff01");
            }

            // An absent "data" reads as "", so the body becomes zero bytes rather than null; the
            // checked encoding exception from getBytes is handled by the same catch.
            request.data = dataText.getBytes("utf-8");

            request.params = new SashimiHeader();
            request.params.apiName = apiName;

            JSONObject headersJS = reqJson.optJSONObject("headers");
            // the caller may omit headers; Content-Type is always sent
            if (headersJS == null) {
                headersJS = new JSONObject();
            }
            // Replaces a caller value only under the exact key "Content-Type"; a key spelled
            // "content-type" would stay in the map next to it.
            headersJS.put("Content-Type", "application/json");
            request.params.header = JsonUtil.toMap(headersJS);

            JSONObject cookiesJS = reqJson.optJSONObject("cookies");
            request.params.cookies = JsonUtil.toMap(cookiesJS);

            JSONObject queriesJS = reqJson.optJSONObject("queries");
            request.params.query = JsonUtil.toMap(queriesJS);

            printlnInfo("\u3010Request\u3011");
            printlnInfo("----timeOutMillis-----");
            printlnInfo(timeOutMillis + "");
            printlnInfo("----data(in text)-----");
            printlnInfo(dataText + "");
            printlnInfo("----data(in utf-8)----");
            printlnInfo(request.data != null ? Arrays.toString(request.data) : "null");
            printlnInfo("--------params--------");
            printlnInfo("apiName: " + request.params.apiName);
            printlnInfo("header: " + request.params.header);
            printlnInfo("cookies: " + request.params.cookies);
            printlnInfo("query: " + request.params.query);
            printlnInfo("----------------------");

        } catch (Exception e) {
            printlnError("jsapi parameters parse err: " + e.getMessage());
            // The payload is null on this path and the request is never handed to shark.
            jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS; // error
            jsCallParam.mCallback.errMsg = e.getMessage();
            jsCallParam.mCallback.callback(webView, null);
            return;
        }

        // The callback object and timeOutMillis travel with the request; everything the page
        // receives is assembled later in onFinish.
        shark.sendHttpEntity(request, 0, new ISendHttpEntityCallback() {
            @Override
            public void onFinish(int seqNo, int cmdId, SharkRetCode sharkRetCode, SharkHttpEntity resp, SharkExtra sharkExtra) {
                JSONObject jsonObject = new JSONObject();
                try {

                    // Only access-layer success, errorCode 0 and a non-null resp count as success;
                    // any other combination goes to the error branch.
                    if (sharkRetCode.isAccessLayerOk() && sharkRetCode.errorCode == 0 && resp != null) {

                        // The HTTP code is reported whatever its value, so a 404 still arrives in
                        // this branch as httpResponseCode 404.
                        jsonObject.put("httpResponseCode", resp.httpCode);

                        String dataText = resp.data != null ? new String(resp.data, "utf-8") : null;
                        // A null or empty body leaves out the "data" key entirely instead of
                        // sending an empty string.
                        if (!TextUtils.isEmpty(dataText)) {
                            jsonObject.put("data", dataText);
                        }

                        printlnInfo("\u3010Response\u3011");
                        printlnInfo("cmdId: " + cmdId);
                        printlnInfo("httpCode: " + resp.httpCode);

                        printlnInfo("----data(in text)-----");
                        printlnInfo(dataText);
                        printlnInfo("----------------------");

                        if (resp.params != null) {
                            printlnInfo("--------params--------");
                            printlnInfo("header: " + resp.params.header);
                            printlnInfo("----------------------");


                            Map<String, String> heads = resp.params.header;
                            if (heads != null) {
                                // Response headers go back to the page as a JSON object only when
                                // the response carries a header map.
                                JSONObject headers = JsonUtil.toJson(heads);
                                jsonObject.put("headers", headers);
                            }

                        } else {
                            printlnInfo("resp.params == null");
                        }
                    } else {
                        printlnError("failed, seqNo: " + seqNo + " cmdId: " + cmdId + " retCode: " + sharkRetCode.errorCode + " errorDomain: " + sharkRetCode.errorDomain + " resp: " + resp);

                        // Failure results carry "error" and "errorDescription" in place of
                        // "httpResponseCode"; ret is not changed on this path.
                        jsonObject.put("error", sharkRetCode.errorCode);
                        jsonObject.put("errorDescription", sharkRetCode.errorDomain);
                    }

                } catch (Exception e) {
                    // The partly built jsonObject is still sent below, so the page sees whatever
                    // keys were added before the exception, together with ERROR_BUSINESS.
                    jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
                    jsCallParam.mCallback.errMsg = e.getMessage();
                    printlnError("response data parse err\uFF1A " + e.getMessage());
                }

                String callParam = jsonObject.toString();
                // Runs on every onFinish path, success, failure or exception, so each finished
                // request answers the page exactly once.
                jsCallParam.mCallback.callback(webView, callParam);
                printlnInfo("callback js: " + callParam);

            }
        }, timeOutMillis);
    }

    /**
     * Prefixes TAG and a space to every message before passing it to L.
     */
    private static void printlnError(String msg) {
        L.error(TAG + " " + msg);
    }

    private static void printlnInfo(String msg) {
        L.info(TAG + " " + msg);
    }

    @Override
    public String method() {
        return "sendSharkJson";
    }

}
