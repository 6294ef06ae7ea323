/*
 * Colors the status bar of one activity. On API 21 and above it sets the window's status bar color
 * directly. Below that, it pads the content view down by the status bar height and places a
 * colored view of that height in the decor view. That view is kept in mStatusBarView, so later
 * calls only recolor it. Static helpers read the status bar height and choose light or default
 * system UI flags on API 23 and above.
 */
package com.brarato.base.ui.titlebar;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarUtils {

    private View mStatusBarView;
    private final Activity mActivity;

    public StatusBarUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * colorId is a resolved color value, not a resource id; the activity argument is only used to
     * create the placeholder view, and all other window access goes through mActivity.
     */
    public void addOrSetStatusViewWithColor(Activity activity, int colorId) {

        if (Build.VERSION.SDK_INT >= 21) {
            mActivity.getWindow().setStatusBarColor(colorId);
        } else {
            //在状态栏位置放置占位View，内容区域下移状态栏高度
            ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();

            ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
            contentView.setPadding(0,getStatusBarHeight(mActivity.getResources()),0,0);
            if (mStatusBarView == null) {
                mStatusBarView = new View(activity);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(mActivity.getResources()));
                mStatusBarView.setBackgroundColor(colorId);
                decorView.addView(mStatusBarView, lp);
            } else {
                mStatusBarView.setBackgroundColor(colorId);
            }
        }
    }

    public static int getStatusBarHeight(Resources resources) {
        int result = 0;
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Stays 0 when the platform dimension is not found, which gives no padding and a
        // zero-height placeholder.
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void setAndroidNativeLightStatusBar(
            Activity activity,
            boolean lightMode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            if (lightMode) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }
}
