/*
 * Wraps a CustomKeyboard and feeds it configuration and key data. Style setters take a
 * sub-keyboard index (letter, number or symbol) and forward to the matching CustomKeyboard method.
 * wrap() applies layout rows first, then key positions. Each comes either from a provider
 * registered through customKeyboardLayoutProvider or customKeyKeyPositionProvider and held by a
 * SoftReference, or, when none is reachable, from CustomConfigManager through a callback that uses
 * the current config mode, session id and input type. The current input type decides which
 * sub-keyboard is shown and which sub-keyboards receive key positions in the callback path. Key
 * positions are always converted to KeyItem objects before they reach the keyboard.
 */
package com.tencent.tmf.keyboard.component.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tencent.tmf.keyboard.R;
import com.tencent.tmf.keyboard.common.IRelease;
import com.tencent.tmf.keyboard.common.KeyPosition;
import com.tencent.tmf.keyboard.common.KeyboardConfigMode;
import com.tencent.tmf.keyboard.common.KeyboardInputType;
import com.tencent.tmf.keyboard.common.KeyboardLayoutRow;
import com.tencent.tmf.keyboard.common.SubKeyboard;
import com.tencent.tmf.keyboard.component.preview.IKeyItemPreview;
import com.tencent.tmf.keyboard.config.AbsKeyboardLayoutProvider;
import com.tencent.tmf.keyboard.config.AbstractKeyPositionProvider;
import com.tencent.tmf.keyboard.config.ICustomHelper;
import com.tencent.tmf.keyboard.config.IKeyPositionDataChangeCallback;
import com.tencent.tmf.keyboard.config.IKeyboardLayoutChangeCallback;
import com.tencent.tmf.keyboard.config.IRelayoutKeyboardHelper;
import com.tencent.tmf.keyboard.config.ISwitchInputType;
import com.tencent.tmf.keyboard.log.L;
import com.tencent.tmf.keyboard.utils.ViewHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Package：com.tencent.tmf.keyboard.component.keyboard
 * <p>
 * Description：键盘装饰器
 */
public class CustomKeyboardWrapper implements ISwitchInputType, ICustomHelper, IRelease {
    /**
     * keyboard对象
     */
    private CustomKeyboard mCustomKeyboard;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 当前输入类型
     */
    private KeyboardInputType mCurInputType = KeyboardInputType.NONE;
    /**
     * 位置提供者
     */
    private SoftReference<AbstractKeyPositionProvider> mPositionProvider = null;
    /**
     * 布局提供着
     */
    private SoftReference<AbsKeyboardLayoutProvider> mLayoutProvider = null;
    /**
     * 锁
     */
    private final Object mLock = new Object();

    /**
     * 键盘位置数据配置方式
     */
    private volatile int mKeyboardPositionConfigMode = -1;
    /**
     * 键盘布局数据配置方式
     */
    private volatile int mKeyboardLayoutConfigMode = -1;

    /**
     * 拉取按键位置数据时使用的会话标识
     */
    private int mSessionId = -1;

    /**
     * context环境
     */
    private volatile byte[] mContextBytes = null;

    /**
     * 设置数据更新频率（已废弃，不做任何处理）
     *
     * @param finalFrequency
     */
    @Override
    @Deprecated
    public void setUpdateKeyPositionFrequency(int finalFrequency) {
    }

    /**
     * 构造函数
     *
     * @param context
     * @param customKeyboard
     */
    public CustomKeyboardWrapper(Context context, CustomKeyboard customKeyboard) {
        // The context must be assigned before setKeyboard, because set2DefaultLayout reads the
        // default background color from this context's resources; swapping the two lines would
        // dereference a null context.
        mContext = context;
        setKeyboard(customKeyboard);
    }

    /**
     * 构建键盘数据
     *
     * @param keyBoardPositions
     * @return
     */
    private List<KeyItem> buildKeyItemList(List<KeyPosition> keyBoardPositions) {
        // Never returns null: a null or empty input yields a new empty list, so the sub-keyboard
        // setters always receive a list.
        List<KeyItem> newList = new ArrayList<KeyItem>();
        if (keyBoardPositions == null || keyBoardPositions.isEmpty()) {
            return newList;
        }

        for (KeyPosition kp : keyBoardPositions) {
            // Null entries are skipped, so the result can be shorter than the input; for example
            // [a, null, b] produces two KeyItems.
            if (kp == null) {
                continue;
            }
            // Each KeyItem takes a fresh id from the builder's static counter, so rebuilding the
            // same positions gives new ids rather than reusing old ones.
            newList.add(new KeyItem.KeyItemBuilder().from(kp, mContext).build());
        }

        return newList;
    }


    /**
     * 自定义字母键盘布局
     */
    private void customLetterKeyboardLayout(List<KeyboardLayoutRow> rows) {
        mCustomKeyboard.customLetterKeyboardLayout(rows);
    }

    /**
     * 自定义数字键盘布局
     */
    private void customNumberKeyboardLayout(List<KeyboardLayoutRow> rows) {
        mCustomKeyboard.customNumberKeyboardLayout(rows);
    }

    /**
     * 自定义符号键盘布局
     */
    private void customSymbolKeyboardLayout(List<KeyboardLayoutRow> rows) {
        mCustomKeyboard.customSymbolKeyboardLayout(rows);
    }

    /**
     * 设置键盘默认配置
     *
     * @param context
     */
    private void set2DefaultLayout(Context context) {
        // Runs on every setKeyboard call: it resets the background to the default resource color
        // and shows the letter keyboard whatever mCurInputType currently holds.
        mCustomKeyboard.setBackgroundColor(context.getResources().getColor(R.color.default_keyboard_view_background));
        mCustomKeyboard.showLetterKeyboard();
    }

    /**
     * 设置字母键盘数据
     *
     * @param datas
     */
    private void setLetterKeyboardData(List<KeyItem> datas) {
        mCustomKeyboard.setLetterKeyboardData(datas);
    }

    /**
     * 设置数字键盘数据
     *
     * @param datas
     */
    private void setNumberKeyboardData(List<KeyItem> datas) {
        mCustomKeyboard.setNumberKeyboardData(datas);
    }

    /**
     * 设置符号键盘数据
     *
     * @param datas
     */
    private void setSymbolKeyboardData(List<KeyItem> datas) {
        mCustomKeyboard.setSymbolKeyboardData(datas);
    }


    /**
     * 自动切换键盘
     */
    private void switchKeyboardInputType() {
        // Both ID-card and numeric input show the number keyboard; every other type, NONE
        // included, shows the letter keyboard.
        if (mCurInputType == KeyboardInputType.CN_ID_CARD || mCurInputType == KeyboardInputType.NUMERIC) {
            mCustomKeyboard.showNumberKeyboard();
        } else {
            mCustomKeyboard.showLetterKeyboard();
        }
    }

    /**
     * 布局回调
     */
    private void wrapKeyLayout() {
        // Local provider path: the three layouts are fetched and applied synchronously within this
        // call. The literal indices 0, 1 and 2 are dispatched by setKeyboardLayoutData, which
        // compares them with the SubKeyboard constants.
        if (mLayoutProvider != null && mLayoutProvider.get() != null) {
            AbsKeyboardLayoutProvider provider = mLayoutProvider.get();
            // The input type is pushed into the provider before any layout is requested, so every
            // provide call sees the current type.
            provider.setInputType(mCurInputType);
            setKeyboardLayoutData(0, provider.provideLetterKeyboardLayout(mContext));
            setKeyboardLayoutData(1, provider.provideNumberKeyboardLayout(mContext));
            setKeyboardLayoutData(2, provider.provideSymbolKeyboardLayout(mContext));
        } else {
            // Manager path: the request passes the layout config mode and input type. Whenever the
            // callback receives a non-null provider, it applies all three layouts; a null provider
            // changes nothing.
            IKeyboardLayoutChangeCallback callback = new IKeyboardLayoutChangeCallback() {
                @Override
                public void provideKeyLayout(AbsKeyboardLayoutProvider provider) {
                    if (provider != null) {
                        setKeyboardLayoutData(0, provider.provideLetterKeyboardLayout(mContext));
                        setKeyboardLayoutData(1, provider.provideNumberKeyboardLayout(mContext));
                        setKeyboardLayoutData(2, provider.provideSymbolKeyboardLayout(mContext));
                    }
                }
            };
            CustomConfigManager.getInstance().getKeyLayoutProvider(mKeyboardLayoutConfigMode, mCurInputType, callback);
        }


    }

    /**
     * 位置回调
     */
    private void wrapKeyPosition(final IRelayoutKeyboardHelper helper) {

        // Local provider path: all three sub-keyboards are refilled, whatever the input type.
        // Unlike the callback path, this path leaves mContextBytes unchanged and triggers no
        // relayout.
        if (mPositionProvider != null && mPositionProvider.get() != null) {
            AbstractKeyPositionProvider provider = mPositionProvider.get();
            provider.setInputType(mCurInputType);
            setKeyboardData(SubKeyboard.SUB_KEYBOARD_LETTER, provider.provideLetterKeyBoardPositions(mContext));
            setKeyboardData(SubKeyboard.SUB_KEYBOARD_NUMBER, provider.provideNumberKeyBoardPositions(mContext));
            setKeyboardData(SubKeyboard.SUB_KEYBOARD_SYMBOL, provider.provideSymbolKeyBoardPositions(mContext));
            L.info("Custom key data");
        } else {
            IKeyPositionDataChangeCallback callback = new IKeyPositionDataChangeCallback() {
                @Override
                public void doRelayout() {
                    // The helper is optional. The wrapped keyboard relayouts after the helper in
                    // every case.
                    if (helper != null) {
                        helper.doRelayout();
                    }
                    mCustomKeyboard.doRelayout();
                }

                @Override
                public void provideKeyPosition(int errorCode, AbstractKeyPositionProvider provider) {
                    if (provider != null) {
                        // The provider's context bytes are stored in a volatile field, so
                        // getContext() on another thread sees the latest value.
                        mContextBytes = provider.getContext();
                        // For ID-card or numeric input, only the number sub-keyboard is refilled,
                        // and the letter and symbol sub-keyboards keep their earlier data. Any
                        // other type refills all three.
                        if (KeyboardInputType.isCnIDCardInputType(mCurInputType) || KeyboardInputType.isNumericInputType(mCurInputType)) {
                            setKeyboardData(SubKeyboard.SUB_KEYBOARD_NUMBER, provider.provideNumberKeyBoardPositions(mContext));
                        } else {
                            setKeyboardData(SubKeyboard.SUB_KEYBOARD_LETTER, provider.provideLetterKeyBoardPositions(mContext));
                            setKeyboardData(SubKeyboard.SUB_KEYBOARD_NUMBER, provider.provideNumberKeyBoardPositions(mContext));
                            setKeyboardData(SubKeyboard.SUB_KEYBOARD_SYMBOL, provider.provideSymbolKeyBoardPositions(mContext));
                        }
                    } else {
                        // errorCode is not examined. A null provider only logs, and every
                        // sub-keyboard keeps its current data.
                        L.error("[Pull key value mapping data] provider is null");
                    }
                }
            };

            // The session id is whatever setSessionId last stored, or -1 if it was never called.
            CustomConfigManager.getInstance().getKeyPositionProvider(mKeyboardPositionConfigMode, mSessionId, mCurInputType, callback);
        }
    }

    /**
     * 设置位置提供者
     *
     * @param provider
     */
    @Override
    public void customKeyPositionProvider(AbstractKeyPositionProvider provider) {
        // Only the reference assignment is guarded by mLock. Registering a provider also switches
        // the position config mode to custom. Because the provider is only softly held, it can be
        // cleared under memory pressure, and wrap then falls back to CustomConfigManager.
        synchronized (mLock) {
            mPositionProvider = new SoftReference<AbstractKeyPositionProvider>(provider);
        }
        mKeyboardPositionConfigMode = KeyboardConfigMode.CONFIG_MODE_CUSTOM;
    }

    /**
     * 设置布局提供者
     *
     * @param provider
     */
    @Override
    public void customKeyboardLayoutProvider(AbsKeyboardLayoutProvider provider) {
        // Same pattern for layouts: the reference is replaced under mLock, and the layout config
        // mode becomes custom. Once the soft reference is cleared, wrapKeyLayout goes through the
        // manager instead.
        synchronized (mLock) {
            mLayoutProvider = new SoftReference<AbsKeyboardLayoutProvider>(provider);
        }
        mKeyboardLayoutConfigMode = KeyboardConfigMode.CONFIG_MODE_CUSTOM;
    }
    /**
     * 获取context环境
     * @return
     */
    public byte[] getContext(){
        // Stays null until the manager callback path in wrapKeyPosition has delivered a non-null
        // provider.
        return mContextBytes;
    }
    /**
     * 获取keyboard
     *
     * @return
     */
    public CustomKeyboard getKeyboard() {
        return mCustomKeyboard;
    }

    /**
     * 隐藏键盘收起图标
     */
    public void hideCollapseIcon() {
        mCustomKeyboard.hideCollapseIcon();
    }

    /**
     * 输入类型是否为身份证
     *
     * @return
     */
    public boolean isCnIDCardInputType() {
        // This is an exact equality test against CN_ID_CARD. wrapKeyPosition's callback uses
        // KeyboardInputType.isCnIDCardInputType instead.
        return (mCurInputType == KeyboardInputType.CN_ID_CARD);
    }

    /**
     * 输入类型是否为整数
     *
     * @return
     */
    public boolean isNumericInputType() {
        return (mCurInputType == KeyboardInputType.NUMERIC);
    }

    /**
     * 资源释放
     */
    @Override
    public void release() {
        // Delegates only to the manager singleton. The registered providers, the keyboard and the
        // stored input type are left as they are.
        CustomConfigManager.getInstance().release();
    }

    /**
     * 设置背景色
     *
     * @param color
     */
    public void setBackgroundColor(int color) {
        ViewHelper.setBackgroundColorKeepPadding(mCustomKeyboard, color);
    }

    /**
     * 设置背景色drawable
     *
     * @param drawable
     */
    public void setBackgroundDrawable(Drawable drawable) {
        ViewHelper.setBackgroundKeepingPadding(mCustomKeyboard, drawable);
    }

    /**
     * 设置边框半径
     *
     * @param keyboardIndex
     * @param radius
     * @param strokeColor
     */
    public void setBorderRadius(int keyboardIndex, float radius, int strokeColor) {
        // Unknown indices fall through every branch and are ignored silently. The same index
        // dispatch is used by all the style setters below.
        if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_LETTER) {
            mCustomKeyboard.setLetterKeyboardBorderRadius(radius, strokeColor);
        } else if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_NUMBER) {
            mCustomKeyboard.setNumberKeyboardBorderRadius(radius, strokeColor);
        } else if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_SYMBOL) {
            mCustomKeyboard.setSymbolKeyboardBorderRadius(radius, strokeColor);
        }
    }

    /**
     * 设置边框风格
     *
     * @param keyboardIndex
     * @param borderWidth
     * @param rx
     * @param normalStrokeColor
     * @param pressedStrokeColor
     * @param normalFillColor
     */
    public void setBorderStyle(int keyboardIndex, float borderWidth, float rx, int normalStrokeColor,
                               int pressedStrokeColor, int normalFillColor) {
        if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_LETTER) {
            // The argument order changes when forwarded: the fill color moves ahead of the two
            // stroke colors.
            mCustomKeyboard.setLetterKeyboardBorderStyle(borderWidth, rx, normalFillColor, normalStrokeColor,
                    pressedStrokeColor);
        } else if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_NUMBER) {
            mCustomKeyboard.setNumberKeyboardBorderStyle(borderWidth, rx, normalFillColor, normalStrokeColor,
                    pressedStrokeColor);
        } else if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_SYMBOL) {
            mCustomKeyboard.setSymbolKeyboardBorderStyle(borderWidth, rx, normalFillColor, normalStrokeColor,
                    pressedStrokeColor);
        }
    }

    public void setBrandIcon(Drawable backgroundDrawable) {
        mCustomKeyboard.setBrandIcon(backgroundDrawable);
    }

    public void setBrandName(String brandName) {
        mCustomKeyboard.setBrandName(brandName);
    }

    /**
     * 设置键盘收起图标
     *
     * @param drawable
     */
    public void setCollapseIcon(Drawable drawable) {
        mCustomKeyboard.setCollapseIcon(drawable);
    }

    /**
     * @param keyboardIndex       keyboard index
     * @param normalStateDrawable 填充内容按键正常状态下填充背景
     * @param pressStateDrawable  填充内容按键点击时的填充背景
     */
    public void setContentKeyFillStyle(int keyboardIndex, Drawable normalStateDrawable, Drawable pressStateDrawable) {
        if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_LETTER) {
            mCustomKeyboard.setLetterKeyboardContentKeyFillStyle(normalStateDrawable, pressStateDrawable);
        } else if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_NUMBER) {
            mCustomKeyboard.setNumberKeyboardContentKeyFillStyle(normalStateDrawable, pressStateDrawable);
        } else if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_SYMBOL) {
            mCustomKeyboard.setSymbolKeyboardContentKeyFillStyle(normalStateDrawable, pressStateDrawable);
        }
    }

    /**
     * Color overload of the Drawable variant above, using the same index dispatch.
     */
    public void setContentKeyFillStyle(int keyboardIndex, int normalColor, int pressColor) {
        if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_LETTER) {
            mCustomKeyboard.setLetterKeyboardContentKeyFillStyle(normalColor, pressColor);
        } else if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_NUMBER) {
            mCustomKeyboard.setNumberKeyboardContentKeyFillStyle(normalColor, pressColor);
        } else if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_SYMBOL) {
            mCustomKeyboard.setSymbolKeyboardContentKeyFillStyle(normalColor, pressColor);
        }
    }

    /**
     * @param keyboardIndex       keyboard index
     * @param normalStateDrawable 回车按键正常状态下填充背景
     * @param pressStateDrawable  回车按键点击时的填充背景
     */
    public void setEnterKeyFillStyle(int keyboardIndex, Drawable normalStateDrawable, Drawable pressStateDrawable) {
        if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_LETTER) {
            mCustomKeyboard.setLetterKeyboardEnterKeyFillStyle(normalStateDrawable, pressStateDrawable);
        } else if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_NUMBER) {
            mCustomKeyboard.setNumberKeyboardEnterKeyFillStyle(normalStateDrawable, pressStateDrawable);
        } else if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_SYMBOL) {
            mCustomKeyboard.setSymbolKeyboardEnterKeyFillStyle(normalStateDrawable, pressStateDrawable);
        }
    }

    /**
     * Color overload of the Drawable variant above, with the same dispatch; unknown indices do
     * nothing.
     */
    public void setEnterKeyFillStyle(int keyboardIndex, int normalColor, int pressColor) {
        if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_LETTER) {
            mCustomKeyboard.setLetterKeyboardEnterKeyFillStyle(normalColor, pressColor);
        } else if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_NUMBER) {
            mCustomKeyboard.setNumberKeyboardEnterKeyFillStyle(normalColor, pressColor);
        } else if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_SYMBOL) {
            mCustomKeyboard.setSymbolKeyboardEnterKeyFillStyle(normalColor, pressColor);
        }
    }

    /**
     * @param keyboardIndex       keyboard index
     * @param normalStateDrawable 功能键正常状态下填充背景
     * @param pressStateDrawable  功能键点击时的填充背景
     */
    public void setFnKeyFillStyle(int keyboardIndex, Drawable normalStateDrawable, Drawable pressStateDrawable) {
        if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_LETTER) {
            mCustomKeyboard.setLetterKeyboardFnKeyFillStyle(normalStateDrawable, pressStateDrawable);
        } else if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_NUMBER) {
            mCustomKeyboard.setNumberKeyboardFnKeyFillStyle(normalStateDrawable, pressStateDrawable);
        } else if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_SYMBOL) {
            mCustomKeyboard.setSymbolKeyboardFnKeyFillStyle(normalStateDrawable, pressStateDrawable);
        }
    }

    /**
     * Color overload for function keys; unknown indices do nothing.
     */
    public void setFnKeyFillStyle(int keyboardIndex, int normalColor, int pressColor) {
        if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_LETTER) {
            mCustomKeyboard.setLetterKeyboardFnKeyFillStyle(normalColor, pressColor);
        } else if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_NUMBER) {
            mCustomKeyboard.setNumberKeyboardFnKeyFillStyle(normalColor, pressColor);
        } else if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_SYMBOL) {
            mCustomKeyboard.setSymbolKeyboardFnKeyFillStyle(normalColor, pressColor);
        }
    }

    /**
     * Gaps are forwarded per sub-keyboard; an index that matches no SubKeyboard constant changes
     * nothing.
     */
    public void setGaps(int keyboardIndex, int horizontalGap, int verticalGap) {
        if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_LETTER) {
            mCustomKeyboard.setLetterKeyboardGaps(horizontalGap, verticalGap);
        } else if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_NUMBER) {
            mCustomKeyboard.setNumberKeyboardGaps(horizontalGap, verticalGap);
        } else if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_SYMBOL) {
            mCustomKeyboard.setSymbolKeyboardGaps(horizontalGap, verticalGap);
        }
    }

    /**
     * 其他切换输入类型
     *
     * @param inputType
     * @return 输入类型是否发生变化
     */
    @Override
    public boolean setInputType(KeyboardInputType inputType) {
        //标记输入类型是否发生变化
        boolean m = (mCurInputType != inputType);
        // The comparison is made before the assignment, so m reflects the old value. The new type
        // is stored even when it is unchanged.
        mCurInputType = inputType;
        //输入类型发生变化才需要重新初始化键盘对象（防止重复初始化布局）
        if (m) {
            // The sub-keyboard switch runs only on a real change; for example, calling with
            // NUMERIC twice switches once.
            switchKeyboardInputType();
        }
        return m;
    }

    /**
     * @param keyboardIndex keyboard index
     * @param norTextColor  文字正常颜色
     * @param preTextColor  文字点击时颜色
     * @param textSize      文字大小
     */
    public void setKeyTextStyle(int keyboardIndex, int norTextColor, int preTextColor, int textSize) {
        if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_LETTER) {
            // The text size moves to the first argument when forwarded.
            mCustomKeyboard.setLetterKeyboardKeyTextStyle(textSize, norTextColor, preTextColor);
        } else if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_NUMBER) {
            mCustomKeyboard.setNumberKeyboardKeyTextStyle(textSize, norTextColor, preTextColor);
        } else if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_SYMBOL) {
            mCustomKeyboard.setSymbolKeyboardKeyTextStyle(textSize, norTextColor, preTextColor);
        }
    }

    /**
     * 设置Keyboard对象
     *
     * @param keyboard
     * @return
     */
    public CustomKeyboardWrapper setKeyboard(CustomKeyboard keyboard) {
        // Replacing the keyboard resets it to the default background and the letter view without
        // reapplying mCurInputType. A later setInputType with the same type returns false and does
        // not switch.
        mCustomKeyboard = keyboard;
        //设置键盘默认配置
        set2DefaultLayout(mContext);
        return this;
    }

    /**
     * 设置键盘点击监听器
     *
     * @param listener
     */
    public void setKeyboardActionListener(CustomKeyboardView.SafeKeyboardActionListener listener) {
        mCustomKeyboard.setKeyboardActionListener(listener);
    }

    /**
     * 设置键盘数据
     *
     * @param which
     * @param keyBoardPositions
     */
    public void setKeyboardData(int which, List<KeyPosition> keyBoardPositions) {
        // Positions are converted before dispatch, so an index that matches no sub-keyboard still
        // builds KeyItems (advancing the id counter) and then drops them.
        List<KeyItem> keyItems = buildKeyItemList(keyBoardPositions);
        if (which == SubKeyboard.SUB_KEYBOARD_LETTER) {
            setLetterKeyboardData(keyItems);
        } else if (which == SubKeyboard.SUB_KEYBOARD_NUMBER) {
            setNumberKeyboardData(keyItems);
        } else if (which == SubKeyboard.SUB_KEYBOARD_SYMBOL) {
            setSymbolKeyboardData(keyItems);
        }
    }

    /**
     * 设置按键数据配置方式
     *
     * @param mode
     */
    @Override
    public void setKeyboardDataConfigMode(int mode) {
        // This mode is read only in the manager path of wrapKeyPosition. customKeyPositionProvider
        // overwrites it with the custom mode.
        mKeyboardPositionConfigMode = mode;
    }

    /**
     * 设置布局配置方式
     *
     * @param mode
     */
    @Override
    public void setKeyboardLayoutConfigMode(int mode) {
        // Read only in the manager path of wrapKeyLayout; customKeyboardLayoutProvider overwrites
        // it with the custom mode.
        mKeyboardLayoutConfigMode = mode;
    }

    /**
     * 设置键盘布局数据
     *
     * @param which 索引
     * @param rows  布局数据
     */
    public void setKeyboardLayoutData(int which, List<KeyboardLayoutRow> rows) {
        if (which == SubKeyboard.SUB_KEYBOARD_LETTER) {
            customLetterKeyboardLayout(rows);
        } else if (which == SubKeyboard.SUB_KEYBOARD_NUMBER) {
            customNumberKeyboardLayout(rows);
        } else if (which == SubKeyboard.SUB_KEYBOARD_SYMBOL) {
            customSymbolKeyboardLayout(rows);
        }
    }

    /**
     * 设置键盘预览
     *
     * @param preview
     */
    public void setKeyboardPreview(IKeyItemPreview preview) {
        mCustomKeyboard.setKeyboardPreview(preview);
    }

    /**
     * @param keyboardIndex keyboard index
     * @param dx            阴影层水平位移
     * @param dy            阴影层垂直位移
     * @param color         阴影层颜色
     */
    public void setLayerStyle(int keyboardIndex, float dx, float dy, int color) {
        if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_LETTER) {
            mCustomKeyboard.setLetterKeyboardLayerStyle(dx, dy, color);
        } else if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_NUMBER) {
            mCustomKeyboard.setNumberKeyboardLayerStyle(dx, dy, color);
        } else if (keyboardIndex == SubKeyboard.SUB_KEYBOARD_SYMBOL) {
            mCustomKeyboard.setSymbolKeyboardLayerStyle(dx, dy, color);
        }
    }

    /**
     * 设置会话标识
     *
     * @param sessionId
     */
    public void setSessionId(int sessionId) {
        // Stored as given and passed to the manager on the next wrap; it has no effect on the
        // local provider path.
        mSessionId = sessionId;
    }

    /**
     * 键盘布局数据，位置数据包装
     */
    public void wrap(IRelayoutKeyboardHelper helper) {
        // Within one call, layouts are applied before key positions, and the helper is handed on
        // only to the position step.
        L.info("wrap is call");
        //包装键盘布局数据
        wrapKeyLayout();
        //包装键盘位置数据
        wrapKeyPosition(helper);
    }

}
