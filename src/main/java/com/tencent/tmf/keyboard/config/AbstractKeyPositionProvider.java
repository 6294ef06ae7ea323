/*
 * Caches the key positions of the letter, number and symbol sub keyboards in three lists that
 * subclasses fill through the abstract provide methods; each list is guarded by synchronizing on
 * itself. The appFnKeyItem helpers add function keys such as delete, done and keyboard switches to
 * a list of character keys, some at fixed indices, so callers must pass a list that is already
 * long enough. Switching the input type through setInputType clears all three caches, and
 * checkKeyPositionData tells whether the cached lists cover a requested type. Per-sub-keyboard
 * shuffle flags are set through doShuffle, and a byte array is held through setContext and
 * getContext.
 */
package com.tencent.tmf.keyboard.config;

import android.content.Context;

import com.tencent.tmf.keyboard.R;
import com.tencent.tmf.keyboard.common.KeyPosition;
import com.tencent.tmf.keyboard.common.KeyboardInputType;
import com.tencent.tmf.keyboard.common.PrimaryKeyCode;
import com.tencent.tmf.keyboard.common.SubKeyboard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 按键位置提供者抽象类
 * 1、实现 {@link IShuffleKeyPosition} 接口，用来设置 keyPosition 是否需要乱序化
 * 2、实现 {@link ISwitchInputType} 接口，用于切换输入类型
 */
public abstract class AbstractKeyPositionProvider implements IShuffleKeyPosition, ISwitchInputType, Serializable {

    //是否乱序 字母键、数字键 和 符号键
    protected boolean mShuffleLetterKeyPosition = false;
    /**
     * Number and symbol keys start shuffled while letter keys do not; doShuffle can change any of
     * the three flags.
     */
    protected boolean mShuffleNumberKeyPosition = true;
    protected boolean mShuffleSymbolKeyPosition = true;

    /**
     * Starts as NONE, so a first setInputType with any other type reports a change and clears the
     * caches.
     */
    protected KeyboardInputType mCurrInputType = KeyboardInputType.NONE;

    /**
     * Cached positions per sub keyboard; an empty list means no data, which hasLetters, hasDigits
     * and hasSymbols test.
     */
    protected final List<KeyPosition> mLetters = new ArrayList<KeyPosition>();
    protected final List<KeyPosition> mNumbers = new ArrayList<KeyPosition>();
    protected final List<KeyPosition> mSymbols = new ArrayList<KeyPosition>();

    /**
     * Read and written without locking; volatile makes a newly set array reference visible to
     * other threads.
     */
    private volatile byte[] mContext = null;

    protected void appFnKeyItemForLetterKeyboard(final List<KeyPosition> list, final Context context) {
        KeyPosition.KeyPositionBuilder fnKeyItemBuilder = new KeyPosition.KeyPositionBuilder(PrimaryKeyCode.KEYCODE_SHIFT);
        fnKeyItemBuilder.setDisplayContent("", R.drawable.key_shift_normal, R.drawable.key_shift_pressed);
        // Shift is inserted at index 19, which moves the key there and every later key one place
        // right; the list must already hold at least 19 entries or List.add throws
        // IndexOutOfBoundsException.
        list.add(19, fnKeyItemBuilder.build());

        fnKeyItemBuilder = new KeyPosition.KeyPositionBuilder(PrimaryKeyCode.KEYCODE_DELETE);
        fnKeyItemBuilder
                .setDisplayContent("", R.drawable.key_del_normal, R.drawable.key_del_pressed);
        // The remaining keys are appended, so their call order is their order at the end of the
        // list: delete, switch to numbers, backspace, switch to symbols, done.
        list.add(fnKeyItemBuilder.build());

        // 添加切换键盘、空格、回车等 Fn 键
        fnKeyItemBuilder = new KeyPosition.KeyPositionBuilder(PrimaryKeyCode.KEYCODE_MODE_CHANGE_NUMBER);
        fnKeyItemBuilder.setDisplayContent(context.getResources().getString(R.string.default_fn_key_switch_to_number_keyboard_display_text), -1, -1);
        fnKeyItemBuilder.setKeyStyle(context.getResources().getDimension(R.dimen.default_fn_key_text_size), context.getResources().getDimension(R.dimen.default_fn_key_text_size), 0, 0);
        list.add(fnKeyItemBuilder.build());

        fnKeyItemBuilder = new KeyPosition.KeyPositionBuilder(PrimaryKeyCode.KEYCODE_INPUT);
        // An input key is shown with the backspace text and marked through markAsBackspaceKey;
        // only the done key passes text colors, and the other keys pass 0 for both.
        fnKeyItemBuilder.setDisplayContent(context.getResources().getString(R.string.default_backspace_key_display_text), -1, -1);
        fnKeyItemBuilder.setKeyStyle(context.getResources().getDimension(R.dimen.default_enter_key_text_size), context.getResources().getDimension(R.dimen.default_enter_key_text_size), 0, 0);
        fnKeyItemBuilder.markAsBackspaceKey();
        list.add(fnKeyItemBuilder.build());

        fnKeyItemBuilder = new KeyPosition.KeyPositionBuilder(PrimaryKeyCode.KEYCODE_MODE_CHANGE_SYMBOL);
        fnKeyItemBuilder.setDisplayContent(context.getResources().getString(R.string.default_fn_key_switch_to_symbols_keyboard_display_text_short), -1, -1);
        fnKeyItemBuilder.setKeyStyle(context.getResources().getDimension(R.dimen.default_enter_key_text_size),
                                         context.getResources().getDimension(R.dimen.default_enter_key_text_size), 0, 0);
        list.add(fnKeyItemBuilder.build());

        fnKeyItemBuilder = new KeyPosition.KeyPositionBuilder(PrimaryKeyCode.KEYCODE_DONE);
        fnKeyItemBuilder.setDisplayContent(context.getResources().getString(R.string.default_enter_key_display_text), -1, -1);
        fnKeyItemBuilder.setKeyStyle(context.getResources().getDimension(R.dimen.default_enter_key_text_size), context.getResources().getDimension(R.dimen.default_enter_key_text_size),
                                     context.getResources().getColor(R.color.default_enter_key_normal_state_text_color),
                                     context.getResources().getColor(R.color.default_enter_key_press_state_text_color));
        list.add(fnKeyItemBuilder.build());
    }

    protected void appFnKeyItemForNumberKeyboard(final List<KeyPosition> list,
                                                 final Context context) {
        KeyPosition.KeyPositionBuilder fnKeyItemBuilder = new KeyPosition.KeyPositionBuilder(PrimaryKeyCode.KEYCODE_DELETE);
        fnKeyItemBuilder
                .setDisplayContent("", R.drawable.key_del_normal, R.drawable.key_del_pressed);
        // Delete goes in at index 3 and done at index 10, and index 10 is counted after the delete
        // insert; the list needs at least 3 entries before the first insert and, with delete
        // included, at least 10 before the second.
        list.add(3, fnKeyItemBuilder.build());

        fnKeyItemBuilder = new KeyPosition.KeyPositionBuilder(PrimaryKeyCode.KEYCODE_DONE);
        fnKeyItemBuilder.setDisplayContent(context.getResources().getString(R.string.default_enter_key_display_text), -1, -1);
        fnKeyItemBuilder.setKeyStyle(context.getResources().getDimension(R.dimen.default_enter_key_text_size),
                                     context.getResources().getDimension(R.dimen.default_enter_key_text_size),
                                     context.getResources().getColor(R.color.default_enter_key_normal_state_text_color),
                                     context.getResources().getColor(R.color.default_enter_key_press_state_text_color));
        list.add(10, fnKeyItemBuilder.build());

        // The ID card test runs first, so an ID card type gets an appended X key even if it also
        // counts as numeric. A plain numeric type gets no switch keys, and any other type gets
        // switch-to-letter at index 11 and switch-to-symbol at the end.
        if (KeyboardInputType.isCnIDCardInputType(mCurrInputType)) {
            fnKeyItemBuilder = new KeyPosition.KeyPositionBuilder(PrimaryKeyCode.KEYCODE_INPUT);
            fnKeyItemBuilder.setDisplayContent("X", -1, -1);
            fnKeyItemBuilder.setMagicChar('X', 'X');
            list.add(fnKeyItemBuilder.build());

        } else if (!KeyboardInputType.isNumericInputType(mCurrInputType)) {// 非数字类的键盘输入类型，需要转换成字母，和符号 2 个键盘
            fnKeyItemBuilder = new KeyPosition.KeyPositionBuilder(PrimaryKeyCode.KEYCODE_MODE_CHANGE_LETTER);
            fnKeyItemBuilder.setDisplayContent(context.getResources().getString(R.string.default_fn_key_switch_to_letter_keyboard_display_text), -1, -1);
            fnKeyItemBuilder.setKeyStyle(context.getResources().getDimension(R.dimen.default_enter_key_text_size), context.getResources().getDimension(R.dimen.default_enter_key_text_size), 0, 0);
            list.add(11, fnKeyItemBuilder.build());

            fnKeyItemBuilder = new KeyPosition.KeyPositionBuilder(PrimaryKeyCode.KEYCODE_MODE_CHANGE_SYMBOL);
            fnKeyItemBuilder.setDisplayContent(context.getResources().getString(R.string.default_fn_key_switch_to_symbols_keyboard_display_text), -1, -1);
            fnKeyItemBuilder.setKeyStyle(context.getResources().getDimension(R.dimen.default_enter_key_text_size), context.getResources().getDimension(R.dimen.default_enter_key_text_size), 0, 0);
            list.add(fnKeyItemBuilder.build());
        }
    }

    /**
     * All five keys are appended after the symbol keys in the order delete, switch to letters,
     * backspace, switch to numbers, done, so no minimum list length is needed.
     */
    protected void appFnKeyItemForSymbolKeyboard(List<KeyPosition> list, final Context context) {
        KeyPosition.KeyPositionBuilder fnKeyItemBuilder = new KeyPosition.KeyPositionBuilder(PrimaryKeyCode.KEYCODE_DELETE);
        fnKeyItemBuilder
                .setDisplayContent("", R.drawable.key_del_normal,
                                   R.drawable.key_del_pressed);
        list.add(fnKeyItemBuilder.build());

        fnKeyItemBuilder = new KeyPosition.KeyPositionBuilder(PrimaryKeyCode.KEYCODE_MODE_CHANGE_LETTER);
        fnKeyItemBuilder.setDisplayContent(context.getResources().getString(R.string.default_fn_key_switch_to_letter_keyboard_display_text), -1, -1);
        fnKeyItemBuilder.setKeyStyle(context.getResources().getDimension(R.dimen.default_fn_key_text_size), context.getResources().getDimension(R.dimen.default_fn_key_text_size), 0, 0);
        list.add(fnKeyItemBuilder.build());

        fnKeyItemBuilder = new KeyPosition.KeyPositionBuilder(PrimaryKeyCode.KEYCODE_INPUT);
        fnKeyItemBuilder.setDisplayContent(context.getResources().getString(R.string.default_backspace_key_display_text), -1, -1);
        fnKeyItemBuilder.setKeyStyle(context.getResources().getDimension(R.dimen.default_enter_key_text_size),  context.getResources().getDimension(R.dimen.default_enter_key_text_size), 0, 0);
        fnKeyItemBuilder.markAsBackspaceKey();
        list.add(fnKeyItemBuilder.build());

        fnKeyItemBuilder = new KeyPosition.KeyPositionBuilder(PrimaryKeyCode.KEYCODE_MODE_CHANGE_NUMBER);
        fnKeyItemBuilder.setDisplayContent(context.getResources().getString(R.string.default_fn_key_switch_to_number_keyboard_display_text), -1, -1);
        fnKeyItemBuilder.setKeyStyle(context.getResources().getDimension(R.dimen.default_enter_key_text_size), context.getResources().getDimension(R.dimen.default_enter_key_text_size), 0, 0);
        list.add(fnKeyItemBuilder.build());

        fnKeyItemBuilder = new KeyPosition.KeyPositionBuilder(PrimaryKeyCode.KEYCODE_DONE);
        fnKeyItemBuilder.setDisplayContent(context.getResources().getString(R.string.default_enter_key_display_text), -1, -1);
        fnKeyItemBuilder
                .setKeyStyle(context.getResources().getDimension(R.dimen.default_enter_key_text_size),
                             context.getResources().getDimension(R.dimen.default_enter_key_text_size),
                             context.getResources().getColor(R.color.default_enter_key_normal_state_text_color),
                             context.getResources().getColor(R.color.default_enter_key_press_state_text_color));

        list.add(fnKeyItemBuilder.build());
    }

    public boolean checkKeyPositionData(KeyboardInputType inputType) {
        // Returns true at once when the requested type equals the current one, without looking at
        // the caches.
        if (inputType == mCurrInputType) {
            return true;
        }
        // NONE needs all three lists non-empty, while NUMERIC and CN_ID_CARD need only the number
        // list; for example, with the current type NONE, asking for NUMERIC while only mNumbers is
        // filled returns true.
        if(inputType == KeyboardInputType.NONE) {
            return hasLetters() && hasDigits() && hasSymbols();
        }
        if (inputType == KeyboardInputType.NUMERIC
                || inputType == KeyboardInputType.CN_ID_CARD) {
            return hasDigits();
        }
        // Any other requested type that differs from the current one yields false.
        return false;
    }

    /**
     * 清空所有内部缓存数据
     */
    public void clearCaches() {
        // Each list is cleared under its own monitor, one after another, so another thread can
        // briefly see some lists cleared and others not.
        synchronized (mLetters) {
            mLetters.clear();
        }
        synchronized (mNumbers) {
            mNumbers.clear();
        }
        synchronized (mSymbols) {
            mSymbols.clear();
        }
    }

    @Override
    public void doShuffle(int keySetType,
                          boolean shouldShuffle) {
        // 0：字母键，1：数字键，其他：符号键
        if (keySetType == SubKeyboard.SUB_KEYBOARD_LETTER) {
            mShuffleLetterKeyPosition = shouldShuffle;
        } else if (keySetType == SubKeyboard.SUB_KEYBOARD_NUMBER) {
            mShuffleNumberKeyPosition = shouldShuffle;
        } else {
            mShuffleSymbolKeyPosition = shouldShuffle;
        }
    }

    public abstract List<KeyPosition> provideLetterKeyBoardPositions(Context context);

    public abstract List<KeyPosition> provideNumberKeyBoardPositions(Context context);

    public abstract List<KeyPosition> provideSymbolKeyBoardPositions(final Context context);

    public byte[] getContext() {
        return mContext;
    }

    protected boolean hasDigits() {
        // The emptiness check runs under the same monitor that clearCaches takes on this list.
        synchronized (mNumbers) {
            if (!mNumbers.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    protected boolean hasLetters() {
        synchronized (mLetters) {
            if (!mLetters.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    protected boolean hasSymbols() {
        synchronized (mSymbols) {
            if (!mSymbols.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public void setContext(byte[] context) {
        mContext = context;
    }

    @Override
    public boolean setInputType(KeyboardInputType inputType) {
        final boolean isTypeChanged = (mCurrInputType != inputType);
        // Caches are dropped only on an actual change, so lists built for the previous type are
        // not reused; setting the same type keeps them and returns false.
        if (isTypeChanged) {
            clearCaches();
        }
        mCurrInputType = inputType;
        return isTypeChanged;
    }

    /** 设置，下回合要刷新按键位置数据 */
    public void setRefreshKeyPosition() {
        // Unlike setInputType, clears the caches unconditionally, whatever the current type.
        clearCaches();
    }
}
