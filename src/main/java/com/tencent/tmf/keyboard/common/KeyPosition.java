/*
 * Describes one keyboard key: its action code, optional display text or drawables for normal and
 * pressed states, an optional lowercase/uppercase character pair, an optional text style, and a
 * backspace flag. Keys are created only through KeyPositionBuilder or from a Parcel. The builder
 * fills the fields and, in build(), checks that any display data or character pair it was given is
 * usable. The public getters read through the optional parts and return fixed defaults when a part
 * was never set. The key and each nested part are Parcelable, so the write and read orders must
 * stay in step.
 */
package com.tencent.tmf.keyboard.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class KeyPosition implements Parcelable {

    /**
     * Action code passed to the builder; the only field that is always set.
     */
    private int mPrimaryCode;

    /**
     * Each optional part stays null until its builder setter runs; the getters then return
     * defaults instead of failing.
     */
    private DisplayData mDisplayData = null;
    private MagicChar mMagicChar = null;
    private KeyPosition.KeyStyle mStyle = null;
    private boolean isBackspaceKey = false;

    /**
     * Private so that keys come only from the builder or from a Parcel.
     */
    private KeyPosition(int primaryCode) {
        mPrimaryCode = primaryCode;
    }

    /**
     * Returns char 0 when no character pair was set; 0 is also the lowercase value that build()
     * rejects for a pair that was set.
     */
    public char getLowercase() {
        return mMagicChar != null ? mMagicChar.getLowercase() : 0;
    }

    /**
     * Returns -1 when no display data was set; the pressed-state getter follows the same rule.
     */
    public int getNorDrawable() {
        return mDisplayData != null ? mDisplayData.getNorDrawable() : -1;
    }

    /**
     * The style getters return 0 for colors and sizes when no style was set, so an unset style
     * looks the same as an explicit zero.
     */
    public int getNorTextColor() {
        return mStyle != null ? mStyle.getNorTextColor() : 0;
    }

    public float getNorTextSize() {
        return mStyle != null ? mStyle.getNorTextSize() : 0;
    }

    public int getPreDrawable() {
        return mDisplayData != null ? mDisplayData.getPreDrawable() : -1;
    }

    public int getPreTextColor() {
        return mStyle != null ? mStyle.getPreTextColor() : 0;
    }

    public float getPreTextSize() {
        return mStyle != null ? mStyle.getPreTextSize() : 0;
    }

    public int getPrimaryCode() {
        return mPrimaryCode;
    }

    /**
     * Null when no display data was set; it can also be null or empty when the display data
     * carries only a drawable.
     */
    public String getText() {
        return mDisplayData != null ? mDisplayData.getText() : null;
    }

    /**
     * May be 0 even after a valid build, since validation checks only the lowercase character.
     */
    public char getUppercase() {
        return mMagicChar != null ? mMagicChar.getUppercase() : 0;
    }

    public boolean isBackspaceKey() {
        return isBackspaceKey;
    }

    /**
     * Wraps a single KeyPosition created up front. Setters mutate it in place and build() returns
     * that same instance, so a setter called after build() also changes the key already returned,
     * and two build() calls yield one object.
     */
    public static class KeyPositionBuilder {

        private KeyPosition mParam = null;

        public KeyPositionBuilder(int primaryCode) {
            mParam = new KeyPosition(primaryCode);
        }

        /**
         * Throws if a character pair was set with lowercase char 0, or if display data was set
         * with empty text and a normal drawable id not above zero. Unset parts and the style are
         * not checked. Example: setDisplayContent("", 0, 5) throws, while setDisplayContent(null,
         * 7, 0) passes.
         */
        public KeyPosition build() {
            if (mParam == null
                    || ((mParam.mMagicChar != null && !mParam.mMagicChar.isValid())
                    || (mParam.mDisplayData != null && !mParam.mDisplayData.isValid()))
            ) {
                throw new IllegalArgumentException("init key position data Exception, please have a check!");
            }

            return mParam;
        }

        public KeyPositionBuilder markAsBackspaceKey() {
            mParam.isBackspaceKey = true;
            return this;
        }

        /**
         * A second call replaces earlier display data; the pressed drawable is stored but plays no
         * part in validation.
         */
        public KeyPositionBuilder setDisplayContent(String text, int norStateDrawable, int preStateDrawable) {
            mParam.mDisplayData = new DisplayData(text, norStateDrawable, preStateDrawable);
            return this;
        }

        public KeyPositionBuilder setKeyStyle(float norTextSize, float preTextSize, int norTextColor,
                                              int preTextColor) {
            mParam.mStyle = new KeyStyle(norTextSize, preTextSize, norTextColor, preTextColor);
            return this;
        }

        public KeyPositionBuilder setMagicChar(char lowercase, char uppercase) {
            mParam.mMagicChar = new MagicChar(lowercase, uppercase);
            return this;
        }
    }

    /**
     * Check that build() runs on the optional parts implementing it.
     */
    interface IValid {
        boolean isValid();
    }

    /**
     * Text plus normal and pressed drawable ids; usable when it has text or a positive normal
     * drawable.
     */
    private static class DisplayData implements IValid, Parcelable {
        private String mText;
        private int mNormalStateDisplayDrawable;
        private int mPressStateDisplayDrawable;

        private DisplayData(String text, int normalStateDrawable, int pressStateDrawable) {
            this.mText = text;
            this.mNormalStateDisplayDrawable = normalStateDrawable;
            this.mPressStateDisplayDrawable = pressStateDrawable;
        }

        /**
         * Reads fields in the order writeToParcel writes them: text, normal drawable, pressed
         * drawable.
         */
        protected DisplayData(Parcel in) {
            mText = in.readString();
            mNormalStateDisplayDrawable = in.readInt();
            mPressStateDisplayDrawable = in.readInt();
        }

        public static final Creator<DisplayData> CREATOR = new Creator<DisplayData>() {
            @Override
            public DisplayData createFromParcel(Parcel in) {
                return new DisplayData(in);
            }

            @Override
            public DisplayData[] newArray(int size) {
                return new DisplayData[size];
            }
        };

        private int getNorDrawable() {
            return mNormalStateDisplayDrawable;
        }

        private int getPreDrawable() {
            return mPressStateDisplayDrawable;
        }

        private String getText() {
            return mText;
        }

        @Override
        public boolean isValid() {
            return !TextUtils.isEmpty(mText) || mNormalStateDisplayDrawable > 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mText);
            dest.writeInt(mNormalStateDisplayDrawable);
            dest.writeInt(mPressStateDisplayDrawable);
        }
    }

    /**
     * Character pair for the lowercase and uppercase states; valid only when the lowercase
     * character is non-zero, and the uppercase one is never checked.
     */
    private static class MagicChar implements IValid, Parcelable {
        private char mMagicCodeForLowerCase = 0;
        private char mMagicCodeForUpperCase = 0;

        private MagicChar(char magicCodeForLowerCase, char magicCodeForUpperCase) {
            mMagicCodeForLowerCase = magicCodeForLowerCase;
            mMagicCodeForUpperCase = magicCodeForUpperCase;
        }

        /**
         * Parcelled as a two-char array, so the fixed size 2 here must match the array that
         * writeToParcel writes.
         */
        protected MagicChar(Parcel in) {
            char[] chars = new char[2];
            in.readCharArray(chars);
            mMagicCodeForLowerCase = chars[0];
            mMagicCodeForUpperCase = chars[1];
        }

        public static final Creator<MagicChar> CREATOR = new Creator<MagicChar>() {
            @Override
            public MagicChar createFromParcel(Parcel in) {
                return new MagicChar(in);
            }

            @Override
            public MagicChar[] newArray(int size) {
                return new MagicChar[size];
            }
        };

        private char getLowercase() {
            return mMagicCodeForLowerCase;
        }

        private char getUppercase() {
            return mMagicCodeForUpperCase;
        }

        @Override
        public boolean isValid() {
            return mMagicCodeForLowerCase != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeCharArray(new char[]{mMagicCodeForLowerCase, mMagicCodeForUpperCase});
        }
    }

    /**
     * Text sizes and colors for the normal and pressed states; it has no validity check, so any
     * values pass build().
     */
    private static class KeyStyle implements Parcelable {
        private float mNormalStateTextSize;
        private float mPressStateTextSize;
        private int mNormalStateColor;
        private int mPressStateColor;

        private KeyStyle(float normalStateTextSize, float pressStateTextSize, int normalStateColor,
                         int pressStateColor) {
            mNormalStateTextSize = normalStateTextSize;
            mPressStateTextSize = pressStateTextSize;
            mNormalStateColor = normalStateColor;
            mPressStateColor = pressStateColor;
        }

        protected KeyStyle(Parcel in) {
            mNormalStateTextSize = in.readFloat();
            mPressStateTextSize = in.readFloat();
            mNormalStateColor = in.readInt();
            mPressStateColor = in.readInt();
        }

        public static final Creator<KeyStyle> CREATOR = new Creator<KeyStyle>() {
            @Override
            public KeyStyle createFromParcel(Parcel in) {
                return new KeyStyle(in);
            }

            @Override
            public KeyStyle[] newArray(int size) {
                return new KeyStyle[size];
            }
        };

        private int getNorTextColor() {
            return mNormalStateColor;
        }

        private float getNorTextSize() {
            return mNormalStateTextSize;
        }

        private int getPreTextColor() {
            return mPressStateColor;
        }

        private float getPreTextSize() {
            return mPressStateTextSize;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(mNormalStateTextSize);
            dest.writeFloat(mPressStateTextSize);
            dest.writeInt(mNormalStateColor);
            dest.writeInt(mPressStateColor);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nested parts go through writeParcelable, which records null parts, so unset parts come back
     * null. The backspace flag is written last as one byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPrimaryCode);
        dest.writeParcelable(mDisplayData, flags);
        dest.writeParcelable(mMagicChar, flags);
        dest.writeParcelable(mStyle, flags);
        dest.writeByte((byte) (this.isBackspaceKey ? 1 : 0));
    }

    /**
     * Must read in exactly the write order. Each nested part is recreated through its own CREATOR,
     * using that part's class loader.
     */
    protected KeyPosition(Parcel in) {
        mPrimaryCode = in.readInt();
        mDisplayData = in.readParcelable(DisplayData.class.getClassLoader());
        mMagicChar = in.readParcelable(MagicChar.class.getClassLoader());
        mStyle = in.readParcelable(KeyStyle.class.getClassLoader());
        this.isBackspaceKey = in.readByte() != 0;
    }

    public static final Parcelable.Creator<KeyPosition> CREATOR = new Parcelable.Creator<KeyPosition>() {
        @Override
        public KeyPosition createFromParcel(Parcel in) {
            return new KeyPosition(in);
        }

        @Override
        public KeyPosition[] newArray(int size) {
            return new KeyPosition[size];
        }
    };
}
