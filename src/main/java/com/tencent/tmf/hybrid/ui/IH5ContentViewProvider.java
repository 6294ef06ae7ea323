package com.tencent.tmf.hybrid.ui;

import android.graphics.Bitmap;
import android.view.View;

/**
 *  内容view 实现类 接口
 */
public interface IH5ContentViewProvider {

    /**
     * 获取 webview 所属 ViewGroup
     */
    View getWebViewParent();

    /**
     * webview所在的view
     */
    View getWebView();

    /**
     * 设置开发商icon
     */
    void setProviderIcon(Bitmap icon);

    /**
     * 设置开发商名称
     * @param name 开发商名称
     */
    void setProviderName(String name);

    /**
     * 进度条信息
     */
    IH5ProgressBarProvider getH5ProgressView();

    /**
     * @return 加载中显示的 loading view
     */
    IH5AppLoadingViewProvider getAppLoadingView();

    /**
     * 设置网页的背景
     * @param color 背景颜色值
     */
    void setBackground(int color);

    /**
     * 设置网页的背景
     * @param bm 背景图
     */
    void setBackground(Bitmap bm);
}
