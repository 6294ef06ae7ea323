package com.tencent.tmf.hybrid.ui;

import android.view.View;

public interface IH5PullHeaderViewProvider {

    //头部刷新view样式
    int DEFAULT_STYLE = 0;          //正常样式
    /**
     * Style codes for showOpen(int style). Only these two are named, so any other int has no
     * defined meaning here.
     */
    int TRANSPARENT_STYLE = 1;      //透明样式

    View getContentView();

    void setLastRefresh();

    /**
     * 刷新过渡动画
     */
    void onRefreshFinish();

    /**
     *  开始刷新
     */
    void showLoading();
    /**
     *刷新完成
     */
    void showFinish();
    /**
     * 可以松开手进行刷新 .
     *@param style the style
     */
    void showOpen(int style);

    /**
     * 松开手不能刷新
     */
    void showOver();

    /**
     * 根据拖动进度实时更新View效果
     * @param p 拖动进度
     */
    void onProgressUpdate(int p);
}
