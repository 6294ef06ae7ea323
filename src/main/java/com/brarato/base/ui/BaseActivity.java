/*
 * Base activity that gives each subclass its own StatusBarUtils and setBarColor, which sets status
 * bar color and icon style in one call.
 */
package com.brarato.base.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brarato.base.ui.titlebar.StatusBarUtils;

public class BaseActivity extends AppCompatActivity {
    protected StatusBarUtils mStatusBarUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mStatusBarUtils = new StatusBarUtils(this);
        super.onCreate(savedInstanceState);
    }
    /**
     * bgColorId is a color resource id; it is resolved here to a color value, which is what
     * addOrSetStatusViewWithColor expects.
     */
    protected void setBarColor(int bgColorId, boolean lightMode) {
        StatusBarUtils.setAndroidNativeLightStatusBar(this, lightMode);
        mStatusBarUtils.addOrSetStatusViewWithColor(this, getResources().getColor(bgColorId));
    }

}
