/*
 * Wraps a label's character sequence; toString turns a null or empty value into an empty string
 * rather than "null".
 */
package com.tencent.tmf.keyboard.component.model;

import android.text.TextUtils;

/**
 * 魔方显示文字
 *
 */
public class MagicText {
    private CharSequence mValue = null;

    public MagicText(final CharSequence value) {
        mValue = value;
    }

    public CharSequence getText() {
        return mValue;
    }

    @Override
    public String toString() {
        return TextUtils.isEmpty(mValue) ? "" : mValue.toString();
    }

}
