/*
 * Exposes a ProgressBar plus setters for its progress and background colors.
 */
package com.tencent.tmf.hybrid.ui;

import android.widget.ProgressBar;

/**
 * 进度条实现类
 */
public interface IH5ProgressBarProvider {

    void setProgressColor(int progressColor);

    void setProgressBackgroundColor(int color);

    ProgressBar getProgressView();
}
