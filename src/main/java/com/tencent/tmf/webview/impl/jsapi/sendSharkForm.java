/*
 * Sends a form-encoded request from a web page through the shark client and reports the response
 * back to the page. handle builds a SharkHttpEntity from paramStr with apiName, data, timeout,
 * cookies and queries. It always sets the Content-Type header to
 * application/x-www-form-urlencoded. The request goes out asynchronously, and onFinish turns the
 * result into JSON carrying either httpResponseCode, data and headers, or error and
 * errorDescription.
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
import com.tencent.tmf.webview.api.callback.CallbackH5;
import com.tencent.tmf.webview.api.callback.ErrorCode;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.impl.log.L;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

import web.JsonUtil;

public class sendSharkForm extends JsApi {
  private static final String TAG = "sendSharkForm";

  private static void printlnInfo(String msg) {
    L.info(TAG + " " + msg);
  }

  private static void printlnError(String msg) {
    L.error(TAG + " " + msg);
  }

  /**
   * This is a literal, not derived from the class name; pages must call this exact string.
   */
  @Override public String method() {
    return "sendSharkForm";
  }

  @Override
  public void handle(final BaseTMFWeb webView, final JsCallParam jsCallParam) {

    printlnInfo("js call sendSharkForm");

    // Looked up on every call; a null client ends handle after a log line, with no answer sent to
    // the page.
    final IShark sharkClient = TMFBaseCompact.getShark();
    if (sharkClient == null) {
      printlnError("shark is null ");
      return;
    }

    SharkHttpEntity httpEntity = new SharkHttpEntity();
    long timeoutMillis;

    try {
      JSONObject paramJson = new JSONObject(jsCallParam.paramStr);

      String apiName = paramJson.optString("apiName");
      String data = paramJson.optString("data");
      // Falls back to 15000 ms when timeout is absent; the value becomes the last argument of
      // sendHttpEntity.
      timeoutMillis = paramJson.optLong("timeout", 15000);

      if (!TextUtils.isEmpty(apiName)) {
        // data defaults to "" through optString, giving an empty body. The explicit charset name
        // is why a checked exception can arise here; the catch below handles it.
        httpEntity.data = data.getBytes("utf-8");

        httpEntity.params = new SashimiHeader();
        httpEntity.params.apiName = apiName;
        JSONObject headersJson = paramJson.optJSONObject("headers");
        // Created when absent, so the form Content-Type is set even if the page sent no headers.
        if (headersJson == null) {
          headersJson = new JSONObject();
        }
        // put replaces any caller value under this exact key. JSONObject keys are case-sensitive,
        // so a caller's "content-type" would stay as a separate entry.
        headersJson.put("Content-Type", "application/x-www-form-urlencoded");
        httpEntity.params.header = JsonUtil.toMap(headersJson);
        JSONObject cookiesJson = paramJson.optJSONObject("cookies");
        httpEntity.params.cookies = JsonUtil.toMap(cookiesJson);
        JSONObject queriesJson = paramJson.optJSONObject("queries");
        httpEntity.params.query = JsonUtil.toMap(queriesJson);

        printlnInfo("【Request】");
        printlnInfo("----timeOutMillis-----");
        printlnInfo("" + timeoutMillis);
        printlnInfo("----data(in text)-----");
        printlnInfo("" + data);
        printlnInfo("----data(in utf-8)----");
        printlnInfo("" + (httpEntity.data != null ? Arrays.toString(httpEntity.data) : "null"));
        printlnInfo("--------params--------");
        printlnInfo("apiName: " + httpEntity.params.apiName);
        printlnInfo("header: " + httpEntity.params.header);
        printlnInfo("cookies: " + httpEntity.params.cookies);
        printlnInfo("query: " + httpEntity.params.query);
        printlnInfo("----------------------");
      } else {
        // Sends an empty apiName into the catch, which answers the page as it would a parse error.
        throw new IllegalArgumentException("apiName must be set！");
      }
    } catch (Exception e) {
      printlnError("jsapi parameters parse err: " + e.getMessage());
      CallbackH5 callback = jsCallParam.mCallback;
      callback.ret = ErrorCode.ERROR_BUSINESS;
      callback.errMsg = e.getMessage();
      jsCallParam.mCallback.callback(webView, null);
      return;
    }

    sharkClient.sendHttpEntity(httpEntity, 0, new ISendHttpEntityCallback() {
      @Override
      public void onFinish(int seq, int cmdType, SharkRetCode retCode, SharkHttpEntity resp,
          SharkExtra extra) {

        JSONObject respJson = new JSONObject();
        try {
          // A response counts as a success only if the access layer is ok, errorCode is 0 and resp
          // is non-null. For example, access ok with errorCode 0 but resp null still produces
          // {"error":0,"errorDescription":…}.
          if (retCode.isAccessLayerOk() && retCode.errorCode == 0 && resp != null) {

            respJson.put("httpResponseCode", resp.httpCode);

            String dataStr = resp.data != null ? new String(resp.data, "utf-8") : null;
            // Skips the data key when the body is null or decodes to "".
            if (!TextUtils.isEmpty(dataStr)) {
              respJson.put("data", dataStr);
            }

            printlnInfo("【Response】");
            printlnInfo("cmdId: " + cmdType);
            printlnInfo("httpCode: " + resp.httpCode);
            printlnInfo("----data(in text)-----");
            printlnInfo(dataStr);
            printlnInfo("----------------------");

            if (resp.params != null) {
              printlnInfo("--------params--------");
              printlnInfo("header: " + resp.params.header);
              printlnInfo("----------------------");
              Map<String, String> header = resp.params.header;
              // Headers are added only when the response carries params with a non-null header
              // map.
              if (header != null) {
                respJson.put("headers", JsonUtil.toJson(header));
              }
            } else {
              printlnInfo("resp.params == null");
            }
          } else {
            printlnError("failed, seqNo: "
                + seq
                + " cmdId: "
                + cmdType
                + " retCode: "
                + retCode.errorCode
                + " domain: "
                + retCode.errorDomain
                + " resp: "
                + resp);
            respJson.put("error", retCode.errorCode);
            respJson.put("errorDescription", retCode.errorDomain);
          }
        } catch (Exception e) {
          CallbackH5 callback = jsCallParam.mCallback;
          callback.ret = ErrorCode.ERROR_BUSINESS;
          callback.errMsg = e.getMessage();
          printlnError("response data parse err： " + e.getMessage());
        }

        String result = respJson.toString();
        jsCallParam.mCallback.callback(webView, result);
        printlnInfo("callback js: " + result);
      }
    }, timeoutMillis);
  }
}
