package com.tencent.tmf.keyboard.utils;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Text measures for drawing keys and boxes.
 */
public class PaintHelper {

    public static int getTextWidth(Paint paint, String text) {
        return (int) Math.ceil(paint.measureText(text));
    }

    /** The baseline that centres the paint's text vertically in the rectangle. */
    public static float getBaseLineY(Paint paint, RectF rect) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return rect.centerY() - (metrics.ascent + metrics.descent) / 2;
    }

    /** Whether the colour shows at all: a colour with no alpha draws nothing. */
    public static boolean isValidColorVal(int color) {
        return Color.alpha(color) != 0;
    }
}
