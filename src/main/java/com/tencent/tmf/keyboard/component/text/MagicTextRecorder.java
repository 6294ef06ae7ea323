/*
 * Splits a string into one MagicText per char and appends each, in order, through the append it
 * inherits.
 */
package com.tencent.tmf.keyboard.component.text;

import android.text.TextUtils;

import com.tencent.tmf.keyboard.component.model.MagicText;

/**
 * MagicText记录器
 *
 */
public class MagicTextRecorder extends TextRecorder<MagicText> {

    public MagicTextRecorder() {
    }

    public MagicTextRecorder(String text) {
        // Null or empty text leaves the recorder empty.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        char[] cs = text.toCharArray();
        for (char c : cs) {
            append(new MagicText(String.valueOf(c)));
        }
    }

}
