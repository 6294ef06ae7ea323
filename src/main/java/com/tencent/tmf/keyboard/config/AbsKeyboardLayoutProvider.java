/*
 * Abstract source of keyboard row layouts for the letter, number and symbol sub keyboards that
 * also records the current input type.
 */
package com.tencent.tmf.keyboard.config;

import android.content.Context;

import com.tencent.tmf.keyboard.common.KeyboardInputType;
import com.tencent.tmf.keyboard.common.KeyboardLayoutRow;

import java.io.Serializable;
import java.util.List;

/**
 * 键盘布局提供者抽象类；实现 {@link ISwitchInputType}，用于切换键盘输入类型
 */
public abstract class AbsKeyboardLayoutProvider implements ISwitchInputType, Serializable {

    /** 当前的键盘输入类型 */
    protected KeyboardInputType mCurrInputType = KeyboardInputType.NONE;

    public abstract List<KeyboardLayoutRow> provideLetterKeyboardLayout(Context context);

    public abstract List<KeyboardLayoutRow> provideNumberKeyboardLayout(Context context);

    public abstract List<KeyboardLayoutRow> provideSymbolKeyboardLayout(Context context);

    /**
     * Stores the new type in every case and reports whether it differed from the previous one;
     * unlike the key position provider, it has no cache to clear.
     */
    @Override
    public boolean setInputType(KeyboardInputType inputType) {
        final boolean isTypeChanged = (mCurrInputType != inputType);
        mCurrInputType = inputType;
        return isTypeChanged;
    }
}
