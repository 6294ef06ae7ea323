/*
 * Contract for a loading view: exposes its View, starts or stops loading, and shows tip text and
 * progress.
 */
package com.tencent.tmf.hybrid.ui;

import android.view.View;

/**
 * 渲染完成前出现的loading view
 */
public interface IH5AppLoadingViewProvider {

    View getContentView();

    void startLoading();

    void stopLoading();

    void setTipText(String text);

    void onProgressChanged(int newProgress);
}
