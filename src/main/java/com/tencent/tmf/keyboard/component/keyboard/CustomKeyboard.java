/*
 * Joins three keyboard views, for letters, numbers and symbols, into one panel inflated from a
 * single layout, together with a brand icon, a brand title and a collapse icon. Each child
 * keyboard reports key presses to this panel, which handles the three mode-change codes itself by
 * switching which keyboard is visible and forwards every other code to the outer listener.
 * Clicking the collapse icon hides the whole panel and tells the outer listener through onKey. Key
 * data, row layouts, styles and the preview are pushed to one named child keyboard through thin
 * delegating methods, so each keyboard is configured separately.
 */
package com.tencent.tmf.keyboard.component.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tmf.keyboard.R;
import com.tencent.tmf.keyboard.common.KeyboardLayoutRow;
import com.tencent.tmf.keyboard.common.PrimaryKeyCode;
import com.tencent.tmf.keyboard.component.model.MagicText;
import com.tencent.tmf.keyboard.component.preview.IKeyItemPreview;
import com.tencent.tmf.keyboard.config.IRelayoutKeyboardHelper;
import com.tencent.tmf.keyboard.utils.ViewHelper;

import java.util.List;

public final class CustomKeyboard extends RelativeLayout implements
        CustomKeyboardView.SafeKeyboardActionListener, View.OnClickListener, IRelayoutKeyboardHelper {

    /**
     * Set once during inflation from the layout's ids and never reassigned, so every delegating
     * method below relies on the layout providing all three keyboards.
     */
    private CustomKeyboardView mLetterKeyboard;
    private CustomKeyboardView mNumberKeyboard;
    private CustomKeyboardView mSymbolKeyboard;
    private ImageView mBrandIcon;
    private TextView mBrandName;
    private ImageView mCollapseIcon;
    /**
     * Outer receiver of forwarded key events; while it is null, ordinary keys and the collapse
     * event are dropped without error.
     */
    private CustomKeyboardView.SafeKeyboardActionListener mListener = null;

    /**
     * Replaces any earlier listener; passing null stops forwarding without affecting keyboard
     * switching, which is done internally.
     */
    public void setKeyboardActionListener(CustomKeyboardView.SafeKeyboardActionListener listener) {
        mListener = listener;
    }

    public CustomKeyboard(Context context) {
        this(context, null);
    }

    public CustomKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Inflation runs inside the constructor, so the child views and listener wiring exist as soon
     * as the object is built, before any setter is called.
     */
    public CustomKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateKeyboardView(context);
    }

    private void inflateKeyboardView(Context context) {
        View v;
        // The system service is tried first and LayoutInflater.from is the fallback when it
        // returns null; both branches inflate the same layout.
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            // Inflating with this as the root attaches the layout's views to this panel, so v is
            // the panel itself and the lookups below search its new children.
            v = layoutInflater.inflate(R.layout.tmf_keyboard_layout, this);
        } else {
            layoutInflater = LayoutInflater.from(context);
            v = layoutInflater.inflate(R.layout.tmf_keyboard_layout, this);
        }

        mLetterKeyboard = v.findViewById(R.id.letter_keyboard);
        mNumberKeyboard = v.findViewById(R.id.number_keyboard);
        mSymbolKeyboard = v.findViewById(R.id.symbol_keyboard);
        mBrandIcon = v.findViewById(R.id.brand_icon);
        mBrandName = v.findViewById(R.id.brand_title);

        mCollapseIcon = v.findViewById(R.id.hide_icon);
        // Collapse clicks are routed to onClick here, which compares the clicked view against this
        // field.
        mCollapseIcon.setOnClickListener(this);

        // Every child keyboard reports to this panel rather than to mListener directly, which is
        // what lets onKey intercept mode-change codes before they reach the outer listener.
        mLetterKeyboard.setKeyboardActionListener(this);
        mNumberKeyboard.setKeyboardActionListener(this);
        mSymbolKeyboard.setKeyboardActionListener(this);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden keyboards take no layout space and the panel's
     * height follows the visible one.
     */
    void showLetterKeyboard() {
        ViewHelper.setViewVisibility(mLetterKeyboard, View.VISIBLE);
        ViewHelper.setViewVisibility(mNumberKeyboard, View.GONE);
        ViewHelper.setViewVisibility(mSymbolKeyboard, View.GONE);
    }

    void showNumberKeyboard() {
        ViewHelper.setViewVisibility(mLetterKeyboard, View.GONE);
        ViewHelper.setViewVisibility(mNumberKeyboard, View.VISIBLE);
        ViewHelper.setViewVisibility(mSymbolKeyboard, View.GONE);
    }

    void showSymbolKeyboard() {
        ViewHelper.setViewVisibility(mLetterKeyboard, View.GONE);
        ViewHelper.setViewVisibility(mNumberKeyboard, View.GONE);
        ViewHelper.setViewVisibility(mSymbolKeyboard, View.VISIBLE);
    }

    /**
     * Only the letter keyboard's keys change; the number and symbol keyboards keep their own
     * lists.
     */
    void setLetterKeyboardData(List<KeyItem> data) {
        mLetterKeyboard.setKeyData(data);
    }

    void setNumberKeyboardData(List<KeyItem> numberKeyList) {
        mNumberKeyboard.setKeyData(numberKeyList);
    }

    void setSymbolKeyboardData(List<KeyItem> symbolKeyList) {
        mSymbolKeyboard.setKeyData(symbolKeyList);
    }

    /**
     * Once hidden, the collapse path in onClick can no longer be reached by a tap.
     */
    void hideCollapseIcon() {
        ViewHelper.setViewVisibility(mCollapseIcon, View.GONE);
    }

    /**
     * Row layout for the letter keyboard only; the other two keyboards are given rows through
     * their own methods.
     */
    public void customLetterKeyboardLayout(List<KeyboardLayoutRow> letterXmlRows) {
        mLetterKeyboard.setRows(letterXmlRows);
    }

    public void customNumberKeyboardLayout(List<KeyboardLayoutRow> numberXmlRows) {
        mNumberKeyboard.setRows(numberXmlRows);
    }

    public void customSymbolKeyboardLayout(List<KeyboardLayoutRow> symbolXmlRows) {
        mSymbolKeyboard.setRows(symbolXmlRows);
    }

    @Override
    public void onKey(int primaryCode, MagicText key) {
        // Switching keyboards is handled here and not forwarded
        boolean doAction = true;
        // For example, a press of KEYCODE_MODE_CHANGE_NUMBER on the letter keyboard runs
        // showNumberKeyboard, leaves doAction true and returns early, while an ordinary key code
        // falls to the else branch and is forwarded.
        if (primaryCode == PrimaryKeyCode.KEYCODE_MODE_CHANGE_LETTER) {
            showLetterKeyboard();
        } else if (primaryCode == PrimaryKeyCode.KEYCODE_MODE_CHANGE_NUMBER) {
            showNumberKeyboard();
        } else if (primaryCode == PrimaryKeyCode.KEYCODE_MODE_CHANGE_SYMBOL) {
            showSymbolKeyboard();
        } else {
            doAction = false;
        }

        // A switch code is consumed here, so the outer listener never sees a mode change code. Any
        // new switch code must also set doAction, or it will be forwarded as an ordinary key.
        if (doAction) {
            return;
        }

        // The key object is passed through unchanged from the child keyboard that reported it.
        if (mListener != null) {
            mListener.onKey(primaryCode, key);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the collapse icon registers this panel as its click listener, but the check keeps
        // any other view's click from hiding the panel.
        if (view == mCollapseIcon) {
            // Hides this whole panel, not only the icon, before the listener is told.
            ViewHelper.setViewVisibility(this, View.GONE);
            // The key argument is null for this event, so a listener's onKey must tolerate a null
            // MagicText.
            if (mListener != null) {
                // -8: keyboard collapsed
                mListener.onKey(-8, null);
            }
        }
    }

    /**
     * Letter-keyboard styling methods through setLetterKeyboardGaps each delegate to
     * mLetterKeyboard alone; restyling every keyboard takes the matching call on all three groups.
     */
    public void setLetterKeyboardLayerStyle(final float mCornerRadius, final float mShadowSize, final int mShadowColor) {
        mLetterKeyboard.setLayerStyle(mCornerRadius, mShadowSize, mShadowColor);
    }

    public void setLetterKeyboardBorderRadius(float borderRadius, int color) {
        mLetterKeyboard.setBorderRadius(borderRadius, color);
    }

    public void setLetterKeyboardBorderStyle(float borderWidth, float cornerRadius, int normalRoundColor, int pressedRoundColor, int alpha) {
        mLetterKeyboard.setBorderStyle(borderWidth, cornerRadius, normalRoundColor, pressedRoundColor, alpha);
    }

    public void setLetterKeyboardContentKeyFillStyle(int normalColor, int pressedColor) {
        mLetterKeyboard.setContentKeyFillStyle(normalColor, pressedColor);
    }

    public void setLetterKeyboardContentKeyFillStyle(Drawable normalDrawable, Drawable pressedDrawable) {
        mLetterKeyboard.setContentKeyFillStyle(normalDrawable, pressedDrawable);
    }

    public void setLetterKeyboardFnKeyFillStyle(int normalColor, int pressedColor) {
        mLetterKeyboard.setFnKeyFillStyle(normalColor, pressedColor);
    }

    public void setLetterKeyboardFnKeyFillStyle(Drawable normalDrawable, Drawable pressedDrawable) {
        mLetterKeyboard.setFnKeyFillStyle(normalDrawable, pressedDrawable);
    }

    public void setLetterKeyboardEnterKeyFillStyle(int normalColor, int pressedColor) {
        mLetterKeyboard.setEnterKeyFillStyle(normalColor, pressedColor);
    }

    public void setLetterKeyboardEnterKeyFillStyle(Drawable normalDrawable, Drawable pressedDrawable) {
        mLetterKeyboard.setEnterKeyFillStyle(normalDrawable, pressedDrawable);
    }

    public void setLetterKeyboardKeyTextStyle(int normalTextColor, int pressedTextColor, int bold) {
        mLetterKeyboard.setKeyTextStyle(normalTextColor, pressedTextColor, bold);
    }

    public void setLetterKeyboardGaps(int horizontalGap, int verticalGap) {
        mLetterKeyboard.setGaps(horizontalGap, verticalGap);
    }

    /**
     * Same set of style delegates as the letter group, applied only to mNumberKeyboard.
     */
    public void setNumberKeyboardLayerStyle(final float mCornerRadius, final float mShadowSize, final int mShadowColor) {
        mNumberKeyboard.setLayerStyle(mCornerRadius, mShadowSize, mShadowColor);
    }

    public void setNumberKeyboardBorderRadius(float borderRadius, int color) {
        mNumberKeyboard.setBorderRadius(borderRadius, color);
    }

    public void setNumberKeyboardBorderStyle(float borderWidth, float cornerRadius, int normalRoundColor, int pressedRoundColor, int alpha) {
        mNumberKeyboard.setBorderStyle(borderWidth, cornerRadius, normalRoundColor, pressedRoundColor, alpha);
    }

    public void setNumberKeyboardContentKeyFillStyle(int normalColor, int pressedColor) {
        mNumberKeyboard.setContentKeyFillStyle(normalColor, pressedColor);
    }

    public void setNumberKeyboardContentKeyFillStyle(Drawable normal, Drawable pressed) {
        mNumberKeyboard.setContentKeyFillStyle(normal, pressed);
    }

    public void setNumberKeyboardFnKeyFillStyle(int normalColor, int pressedColor) {
        mNumberKeyboard.setFnKeyFillStyle(normalColor, pressedColor);
    }

    public void setNumberKeyboardFnKeyFillStyle(Drawable normal, Drawable pressed) {
        mNumberKeyboard.setFnKeyFillStyle(normal, pressed);
    }

    public void setNumberKeyboardEnterKeyFillStyle(Drawable normalDrawable, Drawable pressedDrawable) {
        mNumberKeyboard.setEnterKeyFillStyle(normalDrawable, pressedDrawable);
    }

    public void setNumberKeyboardEnterKeyFillStyle(int normalColor, int pressedColor) {
        mNumberKeyboard.setEnterKeyFillStyle(normalColor, pressedColor);
    }

    public void setNumberKeyboardKeyTextStyle(int normalTextColor, int pressedTextColor, int bold) {
        mNumberKeyboard.setKeyTextStyle(normalTextColor, pressedTextColor, bold);
    }

    public void setNumberKeyboardGaps(int horizontalGap, int verticalGap) {
        mNumberKeyboard.setGaps(horizontalGap, verticalGap);
    }

    /**
     * Same set of style delegates again, applied only to mSymbolKeyboard.
     */
    public void setSymbolKeyboardLayerStyle(final float mCornerRadius, final float mShadowSize, final int mShadowColor) {
        mSymbolKeyboard.setLayerStyle(mCornerRadius, mShadowSize, mShadowColor);
    }

    public void setSymbolKeyboardBorderRadius(float borderRadius, int color) {
        mSymbolKeyboard.setBorderRadius(borderRadius, color);
    }

    public void setSymbolKeyboardBorderStyle(float borderWidth, float cornerRadius, int normalRoundColor, int pressedRoundColor, int alpha) {
        mSymbolKeyboard.setBorderStyle(borderWidth, cornerRadius, normalRoundColor, pressedRoundColor, alpha);
    }

    public void setSymbolKeyboardContentKeyFillStyle(int normalColor, int pressedColor) {
        mSymbolKeyboard.setContentKeyFillStyle(normalColor, pressedColor);
    }

    public void setSymbolKeyboardContentKeyFillStyle(Drawable normalDrawable, Drawable pressedDrawable) {
        mSymbolKeyboard.setContentKeyFillStyle(normalDrawable, pressedDrawable);
    }

    public void setSymbolKeyboardFnKeyFillStyle(int normalColor, int pressedColor) {
        mSymbolKeyboard.setFnKeyFillStyle(normalColor, pressedColor);
    }

    public void setSymbolKeyboardFnKeyFillStyle(Drawable normalDrawable, Drawable pressedDrawable) {
        mSymbolKeyboard.setFnKeyFillStyle(normalDrawable, pressedDrawable);
    }

    public void setSymbolKeyboardEnterKeyFillStyle(Drawable normalDrawable, Drawable pressedDrawable) {
        mSymbolKeyboard.setEnterKeyFillStyle(normalDrawable, pressedDrawable);
    }

    public void setSymbolKeyboardEnterKeyFillStyle(int normalColor, int pressedColor) {
        mSymbolKeyboard.setEnterKeyFillStyle(normalColor, pressedColor);
    }

    public void setSymbolKeyboardKeyTextStyle(int normalTextColor, int pressedTextColor, int bold) {
        mSymbolKeyboard.setKeyTextStyle(normalTextColor, pressedTextColor, bold);
    }

    public void setSymbolKeyboardGaps(int horizontalGap, int verticalGap) {
        mSymbolKeyboard.setGaps(horizontalGap, verticalGap);
    }

    /**
     * Brand icon and title are shared by the panel and stay shown whichever keyboard is visible.
     */
    public void setBrandIcon(Drawable brand) {
        mBrandIcon.setImageDrawable(brand);
    }

    public void setBrandName(String brandName) {
        mBrandName.setText(brandName);
    }

    /**
     * Changes only the image; the click handling set during inflation stays in place.
     */
    public void setCollapseIcon(Drawable collapse) {
        mCollapseIcon.setImageDrawable(collapse);
    }

    @Override
    public void doRelayout() {
    }

    /**
     * One preview instance is handed to all three keyboards, so all of them share whatever state
     * it keeps.
     */
    public void setKeyboardPreview(IKeyItemPreview keyboardPreview) {
        mLetterKeyboard.setKeyboardPreview(keyboardPreview);
        mNumberKeyboard.setKeyboardPreview(keyboardPreview);
        mSymbolKeyboard.setKeyboardPreview(keyboardPreview);
    }
}
