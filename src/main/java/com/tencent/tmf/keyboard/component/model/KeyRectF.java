/*
 * Holds a key's hit rectangle plus cached results for drawing its label and icon.
 * setDrawableBounds fits a Drawable into the rectangle and reuses the last bounds while mode and
 * ratio stay the same. layoutText shrinks the text until it fits and records where to draw it.
 * insetBounds builds a padded inner rectangle and lowers bottom, which restoreBottom undoes.
 * setEmpty clears these caches, and markDirty forces the next layoutText to recompute.
 */
package com.tencent.tmf.keyboard.component.model;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.tmf.keyboard.utils.PaintHelper;

/**
 * 描述Key的捕获范围与坐标信息
 */
public class KeyRectF extends RectF implements Cloneable {

    public boolean active;

    // /////////////////////////////////////////////字母矩形、背景图片、图标绘制使用标识////////////////////////////////////////////
    // 上一次设置Drawable时使用的模式
    private int lastMode = -1;
    // 标签或者图片占用背景高宽的百分比，不设置为0
    private float scale = 0f;
    // 标签或者图片显示的范围
    private Rect bounds = null;
    // 保存最后一个标识字符串
    private String lastText = null;
    // 计算后的文本大小
    private float textSize = -1f;
    // 可见字母绘制时字符串的起始X坐标
    public float textX = 0f;
    // 可见字母绘制时字符串的基线Y坐标
    public float textBaseline = 0f;
    // 上一次计算的填充padding
    private float lastInsetY = 0f;
    private float lastInsetX = 0f;
    // 计算后留下的间隙范围Rect
    private RectF insetRect = null;
    // 保存临时的Rect值，用于恢复
    private float savedBottom = 0f;

    public float baseOffset = 0f;
    /**
     * Set when the key is the last one of its row.
     */
    public boolean visible = false;
    /**
     * 是否需要重新计算文本布局
     */
    public boolean dirty = false;

    /**
     * 设置使Drawable尺寸符合Key尺寸的Bounds
     *
     * @param drawable Drawable实例
     * @param mode     为2时铺满Key；包含1时居中显示
     * @param ratio    图片与Key的缩放比例
     */
    public void setDrawableBounds(final Drawable drawable, final int mode, final float ratio) {
        // Mode 2 takes the bounds straight from the rectangle and leaves the cache untouched.
        if (mode == 2) {
            drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
            return;
        }
        if (!checkAndStoreMode(mode, ratio) && bounds != null) {// 模式缩放比例没有变化，直接返回最近一次的Rect
            drawable.setBounds(bounds);
            return;
        }
        int w = Float.valueOf(width()).intValue();
        int h = Float.valueOf(height()).intValue();
        int l = 0, t = 0, r = 0, b = 0;
        if (drawable != null) {
            l = Float.valueOf(left).intValue();
            t = Float.valueOf(top).intValue();
            // Example for a 100x80 key at (10,20) with ratio 0.5: a 40x30 drawable fits within
            // 50x40, so it keeps its size at (40,45)-(80,75). A 120x60 drawable does not fit, so
            // it is drawn at its intrinsic size times the ratio, 60x30, at (30,45)-(90,75).
            if ((mode & 1) != 0) {// 居中模式：图片不超过ratio*Key时按原尺寸居中，否则按ratio缩放后居中
                if (!(drawable.getIntrinsicWidth() > scale * w || drawable.getIntrinsicHeight() > scale * h)) {// 宽高小于等于ratio*Key的宽高
                    l = l + (w - drawable.getIntrinsicWidth()) / 2;
                    t = t + (h - drawable.getIntrinsicHeight()) / 2;
                    r = l + drawable.getIntrinsicWidth();
                    b = t + drawable.getIntrinsicHeight();
                } else {
                    l = (int) (l + ((float) w - scale * drawable.getIntrinsicWidth()) / 2.0f);
                    t = (int) (t + ((float) h - scale * drawable.getIntrinsicHeight()) / 2.0f);
                    r = Float.valueOf(l + scale * drawable.getIntrinsicWidth()).intValue();
                    b = Float.valueOf(t + scale * drawable.getIntrinsicHeight()).intValue();
                }
            } else {// 铺满模式
                b = Float.valueOf(bottom).intValue();
                r = Float.valueOf(right).intValue();
            }
            bounds = new Rect(l, t, r, b);
            drawable.setBounds(bounds);
        }

    }

    /**
     * 恢复Key.bottom，通过内填充计算后可能需要
     */
    public void restoreBottom() {
        if (savedBottom != 0) {
            bottom = savedBottom;
            savedBottom = 0;
        }
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (Throwable t) {
            return this;
        }
    }

    @Override
    public void setEmpty() {
        super.setEmpty();
        lastMode = -1;
        scale = 0f;
        bounds = null;
        lastText = null;
        textSize = -1f;
        textX = 0f;
        textBaseline = 0f;
        lastInsetY = 0f;
        lastInsetX = 0f;
        insetRect = null;
        savedBottom = 0f;
    }

    private boolean checkAndStoreMode(final int mode, final float scale) {
        if (mode == lastMode && scale == this.scale) {
            return false;
        } else {
            lastMode = mode;
            this.scale = scale;
            return true;
        }
    }

    public void layoutText(final String text, final Paint paint, final float orgTextSize) {
        // When dirty is set, checkTextChanged is short-circuited and lastText is not updated, so
        // the next call with the same text lays out again.
        if (dirty || checkTextChanged(text)) {
            dirty = false;
            // 一般文本，按照Key或安排位置的宽度来确定文本大小
            float textSize = orgTextSize > 0 ? orgTextSize : paint.getTextSize();
            if (orgTextSize > 0) {
                paint.setTextSize(orgTextSize);
            }
            int fontWidth = PaintHelper.getTextWidth(paint, text);
            float orgWidth = width();
            // The size drops one unit at a time until the text is narrower than 80% of the key or
            // the size reaches zero. For example, text 120 wide on a 100-wide key keeps shrinking
            // until it measures under 80. Text that already fits keeps its full size.
            if (fontWidth > orgWidth) {
                this.textSize = textSize;
                do {
                    if (this.textSize > 0) {
                        paint.setTextSize(this.textSize);
                        fontWidth = PaintHelper.getTextWidth(paint, text);
                        if (fontWidth < 0.8f * orgWidth) {
                            break;
                        }
                        this.textSize -= 1;
                    } else {
                        break;
                    }
                } while (true);
            } else {
                this.textSize = textSize;
            }
            textX = left + (orgWidth - fontWidth) / 2.0f;
            textBaseline = PaintHelper.getBaseLineY(paint, this);
            if (this.textSize != paint.getTextSize()) {
                paint.setTextSize(this.textSize);
            }
        } else {
            if (textSize != paint.getTextSize()) {
                paint.setTextSize(textSize);
            }
        }
    }

    private boolean checkTextChanged(final String text) {
        // A null or empty lastText always counts as a change, so an empty label is laid out again
        // on every call.
        if (TextUtils.isEmpty(lastText) || !lastText.equals(text)) {
            lastText = text;
            return true;
        }
        return false;
    }

    public RectF insetBounds(final float padTop, final float padLeft) {
        // insetRect is rebuilt only when a positive padding differs from the previous one; its
        // bottom uses the saved original bottom, so an already lowered edge is not inset twice.
        if ((padLeft > 0f && padLeft != lastInsetX)
                || (lastInsetY != padTop && padTop > 0f)) {
            lastInsetX = padLeft;
            lastInsetY = padTop;
            final float bt = savedBottom > 0f ? savedBottom : bottom;
            insetRect = new RectF(left + padLeft, top + padTop, right - padLeft, bt);
        }
        // bottom is lowered by padLeft from the saved value, so repeated calls don't compound.
        // With bottom 200 and padLeft 6, the first call saves 200 and sets 194, and later calls
        // keep 194. Returns null until some positive padding has been given.
        if (insetRect != null) {
            if (savedBottom == 0f) {
                savedBottom = bottom;
                bottom -= padLeft;
            } else {
                bottom = savedBottom - padLeft;
            }
        }
        return insetRect;
    }

    public void markDirty() {
        dirty = true;
    }
}
