/*
 * Holds layout settings for one keyboard row: column count, per-key width and height weights,
 * per-key padding, and left/right margins given in pixels or as a fraction of a base length. Each
 * setter sizes its per-key array to the column count, copying, trimming or padding the input.
 * Getters fall back to neutral values (weight 1, padding 0) when an array is unset or an index is
 * out of range. Margins are resolved lazily in getLeftMargin and getRightMargin, which store the
 * resolved value back. Parcelling writes and reads every field in one fixed order.
 */
package com.tencent.tmf.keyboard.common;

import android.os.Parcel;
import android.os.Parcelable;

public final class KeyboardLayoutRow implements Parcelable {
    /**
     * Fixed at construction; every per-key array set later has exactly this length.
     */
    private int mColumnCount = 0;
    private float[] mKeyItemLayoutWidthWeight;
    private int[] mKeyItemLayoutHeightWeight;
    private float[] mKeyItemLayoutPadding;
    /**
     * Public and carried through parcelling; no logic in this class reads it.
     */
    public int mRowIndex = 0;

    /**
     * 左对齐边距像素值
     */
    private float mMarginLeft = 0;

    /**
     * 右对齐边距像素值
     */
    private float mMarginRight = 0;

    /**
     * Fraction multiplied by the base length given to the margin getter, used only while the pixel
     * margin is zero; the right-hand field works the same way.
     */
    private float mMarginLeftPercent = 0;

    private float mMarginRightPercent = 0;

    public KeyboardLayoutRow(int keyColumnCount) {
        mColumnCount = keyColumnCount;
    }

    /**
     * Fits src into dest, whose length is mColumnCount. A null src fills every slot with 1,
     * whatever defaultWeight is. A longer src is cut to the column count, and a shorter one is
     * copied with the rest filled by defaultWeight. Example with 4 columns: src {2, 3} and default
     * 1 give {2, 3, 1, 1}, while src {1, 2, 3, 4, 5} gives {1, 2, 3, 4}.
     */
    private void copyOrFixedArray(int[] src, int[] dest, int defaultWeight) {
        if (src == null) {
            for (int i = 0; i < dest.length; i++) {
                dest[i] = 1;
            }
        } else {
            int srcLen = src.length;
            if (srcLen >= mColumnCount) {
                System.arraycopy(src, 0, dest, 0, mColumnCount);
            } else {
                System.arraycopy(src, 0, dest, 0, srcLen);
                for (int index = srcLen; index < mColumnCount; index++) {
                    dest[index] = defaultWeight;
                }
            }
        }
    }

    /**
     * Float twin of the int version, with the same null, trim and fill rules.
     */
    private void copyOrFixedArray(float[] src, float[] dest, float defaultWeight) {
        if (src == null) {
            for (int i = 0; i < dest.length; i++) {
                dest[i] = 1;
            }
        } else {
            int srcLen = src.length;
            if (srcLen >= mColumnCount) {
                System.arraycopy(src, 0, dest, 0, mColumnCount);
            } else {
                System.arraycopy(src, 0, dest, 0, srcLen);
                for (int index = srcLen; index < mColumnCount; index++) {
                    dest[index] = defaultWeight;
                }
            }
        }
    }

    /**
     * A negative pixel margin clamps to 0 and a positive one is returned as is. A zero falls back
     * to marginPercent times defaultBase when the percent is positive. Example: margin 0, percent
     * 0.05 and base 1080 give 54.
     */
    private float getMargin(float margin, float marginPercent, float defaultBase) {
        if (margin < 0) {
            margin = 0;
        } else if (margin == 0) {
            if (marginPercent > 0) {
                margin = marginPercent * defaultBase;
            }
        }

        return margin;
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    public int[] getHeightWeight() {
        return mKeyItemLayoutHeightWeight;
    }

    /**
     * Accepts any index: unset weights, or an index outside the array, give 1.
     */
    public int getHeightWeightByIndex(int keyIndex) {
        if (mKeyItemLayoutHeightWeight == null) {
            return 1;
        }

        if (keyIndex < 0 || keyIndex >= mKeyItemLayoutHeightWeight.length) {
            return 1;
        } else {
            return mKeyItemLayoutHeightWeight[keyIndex];
        }
    }

    /**
     * Stores the resolved margin back, so once a percentage yields a non-zero value, later calls
     * ignore their defaultBase. Example: after a call with base 1080 gives 54, a call with base
     * 720 still returns 54.
     */
    public float getLeftMargin(float defaultBase) {
        mMarginLeft = getMargin(mMarginLeft, mMarginLeftPercent, defaultBase);
        return mMarginLeft;
    }

    /**
     * Sums padding from key 0 through keyIndex inclusive; for example, padding {2, 4, 6} and index
     * 1 give 6. An out-of-range index gives 0 rather than being clamped.
     */
    public float getPaddingOffsetByIndex(int keyIndex) {
        if (mKeyItemLayoutPadding == null) {
            return 0;
        }

        float paddingOffset = 0;
        if (keyIndex >= 0 && keyIndex < mKeyItemLayoutPadding.length) {
            for (int i = 0; i <= keyIndex; i++) {
                paddingOffset += mKeyItemLayoutPadding[i];
            }
        }
        return paddingOffset;
    }

    public float getRightMargin(float defaultBase) {
        mMarginRight = getMargin(mMarginRight, mMarginRightPercent, defaultBase);
        return mMarginRight;
    }

    public float getTotalPadding() {
        if (mKeyItemLayoutPadding == null) {
            return 0;
        }

        float totalPadding = 0;
        for (float padding : mKeyItemLayoutPadding) {
            totalPadding += padding;
        }

        return totalPadding;
    }

    /**
     * With no weights set, each column counts as 1, matching the getWidthWeightByIndex fallback,
     * so the total equals the column count.
     */
    public float getTotalWidthWeight() {
        if (mKeyItemLayoutWidthWeight == null) {
            return mColumnCount;
        }

        float totalWeight = 0;
        for (float weight : mKeyItemLayoutWidthWeight) {
            totalWeight += weight;
        }

        return totalWeight;
    }

    public float[] getWidthWeight() {
        return mKeyItemLayoutWidthWeight;
    }

    public float getWidthWeightByIndex(int keyIndex) {
        if (mKeyItemLayoutWidthWeight == null) {
            return 1;
        }

        if (keyIndex < 0 || keyIndex >= mKeyItemLayoutWidthWeight.length) {
            return 1;
        } else {
            return mKeyItemLayoutWidthWeight[keyIndex];
        }
    }

    /**
     * As varargs, a call with no arguments passes an empty array, which fills every slot with the
     * default; only an explicit null reaches the fill-with-1 branch.
     */
    public void setKeyItemLayoutHeightWeight(int... weight) {
        mKeyItemLayoutHeightWeight = new int[mColumnCount];
        copyOrFixedArray(weight, mKeyItemLayoutHeightWeight, 1);
    }

    /**
     * Missing trailing entries are filled with 0, so keys left unspecified add no padding.
     */
    public void setKeyItemLayoutPadding(float... padding) {
        mKeyItemLayoutPadding = new float[mColumnCount];
        copyOrFixedArray(padding, mKeyItemLayoutPadding, 0);
    }

    public void setKeyItemWidthWeight(float... weight) {
        mKeyItemLayoutWidthWeight = new float[mColumnCount];
        copyOrFixedArray(weight, mKeyItemLayoutWidthWeight, 1);
    }
    /**
     * 设置整行左右对齐边距
     * @param left 左边距像素值
     * @param right 右边距像素值
     */
    public void setMargin(float left, float right) {
        // A zero here keeps the percentage fallback in effect; a negative value resolves to 0 when
        // read.
        mMarginLeft = left;
        mMarginRight = right;
    }

    /**
     * Fractions of the base later passed to the margin getters; they count only while the matching
     * pixel margin is zero.
     */
    public void setMarginScreenPercent(float left, float right) {
        mMarginLeftPercent = left;
        mMarginRightPercent = right;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null arrays are written as null markers and read back as null, so unset weights and padding
     * keep their fallbacks after a round trip. The margins are written as last resolved by the
     * getters.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mColumnCount);
        dest.writeInt(this.mRowIndex);
        dest.writeFloatArray(this.mKeyItemLayoutWidthWeight);
        dest.writeIntArray(this.mKeyItemLayoutHeightWeight);
        dest.writeFloatArray(this.mKeyItemLayoutPadding);
        dest.writeFloat(this.mMarginLeft);
        dest.writeFloat(this.mMarginRight);
        dest.writeFloat(this.mMarginLeftPercent);
        dest.writeFloat(this.mMarginRightPercent);
    }

    /**
     * Must read fields in exactly the order that writeToParcel writes them.
     */
    protected KeyboardLayoutRow(Parcel in) {
        this.mColumnCount = in.readInt();
        this.mRowIndex = in.readInt();
        this.mKeyItemLayoutWidthWeight = in.createFloatArray();
        this.mKeyItemLayoutHeightWeight = in.createIntArray();
        this.mKeyItemLayoutPadding = in.createFloatArray();
        this.mMarginLeft = in.readFloat();
        this.mMarginRight = in.readFloat();
        this.mMarginLeftPercent = in.readFloat();
        this.mMarginRightPercent = in.readFloat();
    }

    public static final Parcelable.Creator<KeyboardLayoutRow> CREATOR = new Parcelable.Creator<KeyboardLayoutRow>() {
        @Override
        public KeyboardLayoutRow createFromParcel(Parcel source) {
            return new KeyboardLayoutRow(source);
        }

        @Override
        public KeyboardLayoutRow[] newArray(int size) {
            return new KeyboardLayoutRow[size];
        }
    };
}
