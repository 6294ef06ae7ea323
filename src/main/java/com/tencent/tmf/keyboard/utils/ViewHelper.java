package com.tencent.tmf.keyboard.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View helpers of the keyboard.
 */
public class ViewHelper {

    /** The activity's content view, which the keyboard pans; null without a window. */
    public static View getContentFromWindow(Activity activity) {
        return activity.getWindow() == null ? null : activity.findViewById(android.R.id.content);
    }

    /** How much of the view's height is outside the window's visible part. */
    public static int getViewInvisibleHeight(View view) {
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return view.getHeight();
        }
        return view.getHeight() - visible.height();
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setBackgroundColorKeepPadding(View view, int color) {
        setBackgroundKeepingPadding(view, new ColorDrawable(color));
    }

    public static void setBackgroundKeepingPadding(View view, Drawable drawable) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackground(drawable);
        view.setPadding(left, top, right, bottom);
    }
}
