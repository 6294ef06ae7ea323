/*
 * Handles a web-page call that checks one secure-keyboard entry against a given strength and
 * repeatNum. handle reads a flat JSON object from paramStr and rejects the call if the text or its
 * Base64 context is empty. Otherwise it passes them, with the shark client, to
 * KeyboardHelper.inputTextWeakCheck. The helper's result reaches the page through the callback as
 * JSON with isPass and errorCode.
 */
package com.tencent.tmf.webview.impl.jsapi;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.tencent.tmf.keyboard.api.InputTextCheckCallBack;
import com.tencent.tmf.keyboard.utils.KeyboardHelper;
import com.tencent.tmf.shark.api.IShark;
import com.tencent.tmf.webview.api.Constants;
import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.impl.log.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加密键盘检测强制密码强度
 */
public class safeKeyboardWeakCheck extends JsApi {
    private IShark shark;

    public static final String TAG = "safeKeyboardWeakCheck";

    public safeKeyboardWeakCheck(IShark shark) {
        this.shark = shark;
    }

    @Override
    public void handle(final BaseTMFWeb web, final JsCallParam p) {

        if (shark == null) {
            L.error("safeKeyboardWeakCheck_handle shark = " + shark + " shark instance required !!!");
            answerError(web, p, "shark instance required");
            return;
        }

        String text = null;

        String text_Context = null;

        int strength = 0;

        int repeatNum = 0;

        if(!TextUtils.isEmpty(p.paramStr)) {
            try {
                JSONObject jsonObject = new JSONObject(p.paramStr);

                // Keys sit at the top level, as in
                // {"text":…,"context":…,"strength":n,"repeatNum":n}. optString gives "" and optInt
                // gives 0 for absent keys, so no null handling is needed before the empty tests.
                text = jsonObject.optString("text");
                text_Context = jsonObject.optString("context");
                strength = jsonObject.optInt("strength");
                repeatNum = jsonObject.optInt("repeatNum");

                L.info(TAG + "_handle jsonParse strength = " + strength + " repeatNum = " + repeatNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(TextUtils.isEmpty(text)){
            L.error(TAG + "_handle empty pwd !!!");
            answerError(web, p, Constants.ERR_MSG_ERR_PARAMS);
            return;
        }
        if(TextUtils.isEmpty(text_Context)){
            L.error(TAG + "_handle empty decrypt context !!!");
            answerError(web, p, Constants.ERR_MSG_ERR_PARAMS);
            return;
        }

        final JsonObject resultObj = new JsonObject();

        // The context is Base64-decoded with DEFAULT flags before the call; the text is passed as
        // given.
        KeyboardHelper.inputTextWeakCheck(shark, Base64.decode(text_Context, Base64.DEFAULT), text, repeatNum, strength,new InputTextCheckCallBack() {
            @Override
            public void result(int errorCode, boolean isPass) {
                if (errorCode == 0 && !isPass) {
                    resultObj.addProperty("isPass", 1);
                } else {
                    resultObj.addProperty("isPass", 0);
                }
                resultObj.addProperty("errorCode", errorCode);
                L.info(TAG + "_handle resultObj = " + resultObj.toString());
                p.mCallback.callback(web, resultObj.toString());
            }
        });
    }

    @Override
    public String method() {
        // The simple class name doubles as the name pages call.
        return safeKeyboardWeakCheck.class.getSimpleName();
    }
}
