/*
 * Opens a popup keyboard through KeyboardWrapperApi for a field the page names by id, and forwards
 * each keyboard event to the page through nativeCallJs. Activity and wrapper come from the
 * constructor and are kept for every call. id and inputType are reset and re-parsed on each handle
 * call. Before the keyboard opens, the wrapper gets a session id and an input type. mCallback runs
 * as soon as the keyboard is requested, before any key event. It also runs when activity is null
 * or no id was given, and then no keyboard appears.
 */
package com.tencent.tmf.webview.impl.jsapi;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import android.util.Base64;
import com.tencent.tmf.keyboard.api.ISafeKeyboardActionListener;
import com.tencent.tmf.keyboard.api.KeyboardWrapperApi;
import com.tencent.tmf.keyboard.common.KeyboardInputType;
import com.tencent.tmf.keyboard.component.keyboard.CustomKeyboardWrapper;
import com.tencent.tmf.webview.api.Constants;
import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.callback.ErrorCode;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.impl.log.L;

import org.json.JSONException;
import org.json.JSONObject;

public class showSafeKeyboard extends JsApi {

    public static final String TAG = "showSafeKeyboard";
    private Activity activity;
    private CustomKeyboardWrapper wrapper;
    private String id = null;
    /**
     * Shared across calls; the debug line at the start of handle prints the value left by the
     * previous call, before it is reset.
     */
    private  int inputType ;

    public showSafeKeyboard(Activity activity, CustomKeyboardWrapper iKeyboardWrapper) {
        this.activity = activity;
        this.wrapper = iKeyboardWrapper;
    }

    @Override
    public void handle(final BaseTMFWeb baseTMFWeb, final JsCallParam jsCallParam) {

        L.debug("showSafeKeyboard_handle activity:" + activity + " wrapper: " + wrapper + " inputType: " + inputType);
        if (activity != null) {
            // Reset so that a previous call's id cannot reopen the keyboard; with an empty
            // paramStr, id stays null and nothing is shown.
            id = null;
            inputType = 0;
            if (!TextUtils.isEmpty(jsCallParam.paramStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsCallParam.paramStr);
                    // The null fallback means a missing "id" leaves id null and skips the
                    // keyboard.
                    id = jsonObject.optString("id", null);
                    // A missing or non-numeric "inputType" reads as 0, which maps to
                    // KeyboardInputType.NONE below.
                    inputType = jsonObject.optInt("inputType");
                    L.debug("showSafeKeyboard_handle jsonParse id: " + id + " inputType: " + inputType);
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsCallParam.mCallback.errMsg = Constants.ERR_MSG_ERR_PARAMS;
                    jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
                }
            }

            if (id != null) {

                if (wrapper != null) {
                    // The session id is the activity's hashCode, so calls from the same activity
                    // share one session value.
                    wrapper.setSessionId(activity.hashCode());

                    // Values other than 0, 1 and 2 leave the wrapper's input type unchanged; for
                    // example, inputType 5 keeps whatever an earlier call set.
                    if (inputType == 0) {
                        wrapper.setInputType(KeyboardInputType.NONE);
                    } else if (inputType == 1) {
                        wrapper.setInputType(KeyboardInputType.NUMERIC);
                    } else if (inputType == 2) {
                        wrapper.setInputType(KeyboardInputType.CN_ID_CARD);
                    }

                }

                // One object serves every event of this keyboard session, and addProperty replaces
                // existing keys; after an input, a later delete event still carries the last
                // "content" and "context".
                final JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("id", id);

                KeyboardWrapperApi.doInputWithPopupKeyboardForJS(activity, wrapper, new ISafeKeyboardActionListener() {
                    @Override
                    public void onDelete() {
                        baseTMFWeb.nativeCallJs("tmf_sk_deleteOneChar", jsonObject);
                    }

                    @Override
                    public void onInput(byte[] context, String content) {
                        jsonObject.addProperty("content", content);
                        // Base64.DEFAULT is used, so the encoded text may contain line breaks the
                        // page has to tolerate.
                        jsonObject.addProperty("context", Base64.encodeToString(context, Base64.DEFAULT));
                        baseTMFWeb.nativeCallJs("tmf_sk_inputOneChar", jsonObject);
                    }

                    @Override
                    public void onDone(byte[] context) {
                        jsonObject.addProperty("context", Base64.encodeToString(context, Base64.DEFAULT));
                        baseTMFWeb.nativeCallJs("tmf_sk_complete", jsonObject);
                    }

                    @Override
                    public void onCollapse(byte[] context) {
                        // The context bytes passed to onCollapse are not added; the page receives
                        // the object as the last event left it.
                        baseTMFWeb.nativeCallJs("tmf_sk_close", jsonObject);
                    }

                    @Override
                    public void onRelayout() {
                        baseTMFWeb.nativeCallJs("tmf_sk_reLayout", jsonObject);
                    }
                });


            }

        }

        jsCallParam.mCallback.callback(baseTMFWeb, null);

    }

    @Override
    public String method() {
        return showSafeKeyboard.class.getSimpleName();
    }

}
