package com.tencent.tmf.keyboard.utils;

import Protocol.Keyboard.CSInputTextDoubleCheck;
import Protocol.Keyboard.CSInputTextWeakCheck;
import Protocol.Keyboard.SCInputTextCheck;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.qq.taf.jce.JceStruct;
import com.tencent.tmf.keyboard.api.InputTextCheckCallBack;
import com.tencent.tmf.shark.api.IShark;

/**
 * Keeps the system keyboard away from safe fields, and asks the server to check texts typed on
 * the safe keyboard: the callback gets the error code (0 when the server read the texts) and
 * whether they failed the check.
 */
public class KeyboardHelper {
    public static final int CMD_WEAK_CHECK = 1009;
    public static final int CMD_DOUBLE_CHECK = 1010;

    /** The field no longer brings up the system keyboard when focused. */
    public static void hideSystemKeyboard(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
    }

    /** Closes the system keyboard if it is open for the view's window. */
    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void inputTextWeakCheck(IShark shark, byte[] context, String text, int repeatNum, int strength,
            InputTextCheckCallBack callBack) {
        CSInputTextWeakCheck request = new CSInputTextWeakCheck();
        request.context = context;
        request.text = text;
        request.repeatNum = repeatNum;
        request.strength = strength;
        check(shark, CMD_WEAK_CHECK, request, callBack);
    }

    public static void inputTextDoubleCheck(IShark shark, byte[] context1, byte[] context2, String text1, String text2,
            int repeatNum, int strength, InputTextCheckCallBack callBack) {
        CSInputTextDoubleCheck request = new CSInputTextDoubleCheck();
        request.context1 = context1;
        request.context2 = context2;
        request.text1 = text1;
        request.text2 = text2;
        request.repeatNum = repeatNum;
        request.strength = strength;
        check(shark, CMD_DOUBLE_CHECK, request, callBack);
    }

    private static void check(IShark shark, int cmdId, JceStruct request, final InputTextCheckCallBack callBack) {
        shark.sendShark(cmdId, request, new SCInputTextCheck(), 0, (cmd, seq, retCode, dataRetCode, response) -> {
            SCInputTextCheck answer = (SCInputTextCheck) response;
            int code = retCode != 0 ? retCode : dataRetCode != 0 ? dataRetCode : answer == null ? -1 : answer.ret;
            callBack.result(code, answer != null && answer.failed);
        }, 30 * 1000L);
    }
}
