/*
 * Holds the render and behavior data of one key, built from a KeyPosition by the nested
 * KeyItemBuilder. The builder resolves drawable resource ids into Drawables, draws a unique id
 * from a shared counter, and copies the text, response code, case characters, colors and sizes.
 * Accessors answer drawing questions: which drawable to show when pressed, which text for each
 * case, and whether the key is a function, enter or shift key or may show a preview.
 */
package com.tencent.tmf.keyboard.component.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.tmf.keyboard.common.KeyPosition;
import com.tencent.tmf.keyboard.common.PrimaryKeyCode;

import java.util.concurrent.atomic.AtomicInteger;

final class KeyItem {

    /** 标识 */
    private int mKeyId;

    /** 按键点击后响应码 */
    private int mPrimaryCode;

    /** 按键要显示的文字 */
    private String mDisplayText;

    /** 按键正常态要显示的图片 */
    private Drawable mNormalStateDisplayDrawable;

    /** 按键按下态要显示的图片 */
    private Drawable mPressStateDisplayDrawable;

    private float mNormalStateTextSize = -1;

    private float mPressStateTextSize = -1;

    private int mNormalStateColor = 0;

    private int mPressStateColor = 0;

    /** 按键对应的小写、大写字符 */
    private char mMagicCodeForLowerCase = 0;
    private char mMagicCodeForUpperCase = 0;

    /** 此字段用于标识是否是删除按键 */
    private boolean isBackSpaceKey = false;

    /** 用于标识按键是否能够预览 ，如delete、空格键等没必要预览 */
    private boolean mCanPreview;

    /**
     * Example: text "a" with an ordinary code can preview; text " " trims to empty and cannot;
     * text "OK" with KEYCODE_DONE cannot, because it is a preset code.
     */
    private KeyItem(int id, String displayText, Drawable normalStateDrawable, Drawable pressedStateDrawable,
            int primaryCode) {
        mKeyId = id;
        mDisplayText = displayText;
        mNormalStateDisplayDrawable = normalStateDrawable;
        mPressStateDisplayDrawable = pressedStateDrawable;
        mPrimaryCode = primaryCode;
        //初始化是否能预览
        mCanPreview = !TextUtils.isEmpty(mDisplayText) && mDisplayText.trim().length() > 0 && !isPrimaryCode();
    }

    /**
     * 比较粗暴的判断，只判断是不是字母
     */
   private boolean checkIsLetter(String text) {
        // Requires non-empty text; charAt(0) throws on an empty string. Only ASCII letters count.
        char c = text.charAt(0);
       return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
   }

    private void setMagicCode(char lowerCase, char uppercase) {
       this.mMagicCodeForLowerCase = lowerCase;
        this.mMagicCodeForUpperCase = uppercase;
    }

    private void setTextColor(int normalColor, int pressColor) {
       this.mNormalStateColor = normalColor;
        this.mPressStateColor = pressColor;
    }

    private void setTextSize(float normalSize, float pressSize) {
        this.mNormalStateTextSize = normalSize;
        this.mPressStateTextSize = pressSize;
    }

    /**
     * 是否能够进行预览
     */
    boolean canPreview() {
        // isBackSpaceKey is set after construction, so it is applied here rather than in
        // mCanPreview.
        return mCanPreview && !isBackSpaceKey;
    }

    /**
     * 正常状态或者按下状态，有一种状态有图片即可
     */
    boolean displayDrawable() {
        return this.mNormalStateDisplayDrawable != null || this.mPressStateDisplayDrawable != null;
    }

    /**
     * 结合当前是否处于按压状态返回对应的显示drawable
     *
     * @param isPressedStatus 是否是按压状态
     */
    Drawable getDisplayDrawable(boolean isPressedStatus) {
        // Pressed state falls back to the normal drawable when no pressed drawable exists. Normal
        // state never uses the pressed one.
        if (isPressedStatus && mPressStateDisplayDrawable != null) {
            return mPressStateDisplayDrawable;
        }
        return mNormalStateDisplayDrawable;
    }

    public String getDisplayText() {
        return (TextUtils.isEmpty(mDisplayText) ? "" : mDisplayText);
    }

    String getDisplayText(boolean isUpperCase) {
        // The upper-case form uses toUpperCase() with the default locale.
        return (TextUtils.isEmpty(mDisplayText) ? "" : (isUpperCase ? mDisplayText.toUpperCase() : mDisplayText));
    }

    /** 只用于标识按键的唯一性 */
    int getKeyId() {
        return mKeyId;
    }

    String getMagicText(boolean isUpperCase) {
        // A backspace key always yields a single space, whatever the case.
        if (isBackSpaceKey) {
            return " ";
        }

        // The char 0 means unset. For example, lower 'a' with upper 0 returns "a" even in upper
        // case, and both unset returns "".
        if (isUpperCase && mMagicCodeForUpperCase != 0) {
            return String.valueOf(mMagicCodeForUpperCase);
        }

        if (mMagicCodeForLowerCase != 0) {
            return String.valueOf(mMagicCodeForLowerCase);
        }

        return "";
    }

    /**
     * 获取按键响应码
     */
    int getPrimaryCode() {
        return mPrimaryCode;
    }

     int getTextColor(boolean inPressState) {
         if (inPressState) {
             return mPressStateColor;
         }

         return mNormalStateColor;
    }

    float getTextSize(boolean inPressState) {

        if (inPressState) {
            return mPressStateTextSize;
        }

        return mNormalStateTextSize;
    }

    /**
     * 判断是否是回车键
     */
    boolean isEnterKey() {
        return this.mPrimaryCode == PrimaryKeyCode.KEYCODE_DONE;
    }

    /**
     * 判断是否是功能键
     */
    boolean isFnKey() {
        // Narrower than isPrimaryCode: CANCEL and DONE are preset codes but not function keys.
        return this.mPrimaryCode == PrimaryKeyCode.KEYCODE_DELETE ||
                this.mPrimaryCode == PrimaryKeyCode.KEYCODE_MODE_CHANGE_NUMBER ||
                this.mPrimaryCode == PrimaryKeyCode.KEYCODE_MODE_CHANGE_LETTER ||
                this.mPrimaryCode == PrimaryKeyCode.KEYCODE_MODE_CHANGE_SYMBOL ||
                this.mPrimaryCode == PrimaryKeyCode.KEYCODE_SHIFT;
    }

    /**
     * 判断是否是存在预存类型的按键
     */
    boolean isPrimaryCode() {
        return this.mPrimaryCode == PrimaryKeyCode.KEYCODE_DELETE ||
                this.mPrimaryCode == PrimaryKeyCode.KEYCODE_MODE_CHANGE_NUMBER ||
                this.mPrimaryCode == PrimaryKeyCode.KEYCODE_MODE_CHANGE_LETTER ||
                this.mPrimaryCode == PrimaryKeyCode.KEYCODE_MODE_CHANGE_SYMBOL ||
                this.mPrimaryCode == PrimaryKeyCode.KEYCODE_CANCEL ||
                this.mPrimaryCode == PrimaryKeyCode.KEYCODE_DONE ||
                this.mPrimaryCode == PrimaryKeyCode.KEYCODE_SHIFT;
    }

    /**
     * 判断是否是shift键
     */
    boolean isShiftKey() {
        return this.mPrimaryCode == PrimaryKeyCode.KEYCODE_SHIFT;
    }


    final static class KeyItemBuilder {

        private KeyItem mKeyItem = null;

        /**
         * Static and shared by every builder, so ids are unique across all KeyItems until the int
         * wraps around.
         */
        private static final AtomicInteger ATOMIC_INTEGER = new AtomicInteger(0);

        private Drawable getDrawable(Context context, int resId) {
            Drawable ret = null;
            // A negative id means no drawable. A failed lookup prints the stack trace and returns
            // null instead of throwing.
            if (resId >= 0 && context != null) {
                try {
                    ret = context.getResources().getDrawable(resId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return ret;
        }

        public KeyItem build() {
            // Returns null if from() was never called. Each from() replaces the item, so build()
            // returns the latest one.
            return mKeyItem;
        }

        public KeyItemBuilder from(KeyPosition keyPosition, Context context) {
            int id = ATOMIC_INTEGER.getAndIncrement();
        /* 设置按键显示的文字 */
            String text = keyPosition.getText();

        /* 设置按键要显示的图片 */
            Drawable normalStateImage = getDrawable(context, keyPosition.getNorDrawable());

        /* 设置按键按下时要显示的图片 */
            Drawable pressedStateImage = getDrawable(context, keyPosition.getPreDrawable());

        /* 设置按键点击后响应码 */
            int pos = keyPosition.getPrimaryCode();

            this.mKeyItem = new KeyItem(id, text, normalStateImage, pressedStateImage, pos);
            // Assigned after the constructor has computed mCanPreview, which is why canPreview()
            // checks it separately.
            this.mKeyItem.isBackSpaceKey = keyPosition.isBackspaceKey();

            this.mKeyItem.setMagicCode(keyPosition.getLowercase(), keyPosition.getUppercase());

            this.mKeyItem.setTextColor(keyPosition.getNorTextColor(), keyPosition.getPreTextColor());
            this.mKeyItem.setTextSize(keyPosition.getNorTextSize(), keyPosition.getPreTextSize());
            return this;
        }
    }
}
