/*
 * Builds an android.os.Message that carries a code in what and one integer in arg1.
 */
package com.brarato.smart.android.demo.camera.utils;

import android.os.Message;

public class MessageUtil {

    public static Message getMessage(int what, int value) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = value;
        return msg;
    }
}
