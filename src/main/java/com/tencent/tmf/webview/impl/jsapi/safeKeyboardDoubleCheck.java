/*
 * Handles a web-page call that compares two secure-keyboard entries. handle reads two entries from
 * paramStr, each with a text and a Base64 context, plus strength and repeatNum. It rejects the
 * call if any of the four strings is empty. Otherwise it passes the decoded contexts, the texts
 * and both numbers, with the shark client, to KeyboardHelper.inputTextDoubleCheck. The page is
 * answered later, when the helper reports, through the call's callback as JSON holding isPass and
 * errorCode.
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
 * 加密键盘二次校验密码
 */
public class safeKeyboardDoubleCheck extends JsApi {
    private IShark shark;

    public safeKeyboardDoubleCheck(IShark shark) {
        this.shark = shark;
    }

    @Override
    public void handle(final BaseTMFWeb web, final JsCallParam p) {

        if (shark == null) {
            L.error("safeKeyboardDoubleCheck_handle shark = " + shark + " Shark Instance Required !!!");
            answerError(web, p, "shark instance required");
            return;
        }

        String text1 = null;

        String text2 = null;

        String text1_Context = null;

        String text2_Context = null;

        int strength = 0;

        int repeatNum = 0;

        if(!TextUtils.isEmpty(p.paramStr)) {
            try {
                JSONObject jsonObject = new JSONObject(p.paramStr);

                text1 = jsonObject.optJSONObject("text1").optString("text");
                text2 = jsonObject.optJSONObject("text2").optString("text");
                text1_Context = jsonObject.optJSONObject("text1").optString("context");
                text2_Context = jsonObject.optJSONObject("text2").optString("context");
                strength = jsonObject.optInt("strength");
                repeatNum = jsonObject.optInt("repeatNum");

                L.info("jsonParse strength = " + strength + " repeatNum = " + repeatNum);
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }

        // Each check treats null and "" alike, so an empty paramStr, a parse failure and an absent
        // key all end in the parameter error; only the first empty value is logged.
        if(TextUtils.isEmpty(text1)){
            L.error("safeKeyboardDoubleCheck_handle first pwd is empty !!!");
            answerError(web, p, Constants.ERR_MSG_ERR_PARAMS);
            return;
        }
        if(TextUtils.isEmpty(text2)){
            L.error("safeKeyboardDoubleCheck_handle second wwd is empty !!!");
            answerError(web, p, Constants.ERR_MSG_ERR_PARAMS);
            return;
        }
        if(TextUtils.isEmpty(text1_Context)){
            L.error("safeKeyboardDoubleCheck_handle first pwd context is empty !!!");
            answerError(web, p, Constants.ERR_MSG_ERR_PARAMS);
            return;
        }
        if(TextUtils.isEmpty(text2_Context)){
            L.error("safeKeyboardDoubleCheck_handle second pwd context is empty !!!");
            answerError(web, p, Constants.ERR_MSG_ERR_PARAMS);
            return;
        }

        final JsonObject resultObj = new JsonObject();

        // Only the two contexts are Base64-decoded, with DEFAULT flags; the texts go through as
        // strings, and repeatNum precedes strength in the argument list.
        KeyboardHelper.inputTextDoubleCheck(shark, Base64.decode(text1_Context, Base64.DEFAULT), Base64.decode(text2_Context, Base64.DEFAULT), text1, text2, repeatNum, strength,new InputTextCheckCallBack() {
            @Override
            public void result(int errorCode, boolean isPass) {
                // The page receives isPass as the integer 1 or 0, not a boolean, next to the
                // helper's raw errorCode.
                if (errorCode == 0 && !isPass) {
                    resultObj.addProperty("isPass", 1);
                } else {
                    resultObj.addProperty("isPass", 0);
                }
                resultObj.addProperty("errorCode", errorCode);
                L.info("safeKeyboardDoubleCheck resultObj = " + resultObj.toString());
                p.mCallback.callback(web, resultObj.toString());
            }
        });
    }

    /**
     * The JS-facing name is the class's simple name, so renaming the class changes the name pages
     * must call.
     */
    @Override
    public String method() {
        return safeKeyboardDoubleCheck.class.getSimpleName();
    }
}
