/*
 * Shows a text message in a short-duration Toast on the given context.
 */
package com.brarato.smart.android.demo.camera.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void shortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
