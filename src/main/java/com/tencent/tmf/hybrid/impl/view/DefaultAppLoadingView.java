/*
 * An empty RelativeLayout used as the app loading view. It returns itself as the content view and
 * ignores tip, start, stop and progress calls.
 */
package com.tencent.tmf.hybrid.impl.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.tmf.hybrid.ui.IH5AppLoadingViewProvider;

/**
 * 应用加载中的界面
 */
public class DefaultAppLoadingView extends RelativeLayout implements IH5AppLoadingViewProvider {

    public DefaultAppLoadingView(Context context) {
        super(context);
    }

    @Override
    public View getContentView() {
        // The layout itself is the content, so the host attaches this same instance, which has no
        // child views.
        return this;
    }

    @Override
    public void setTipText(String tip) {

    }

    @Override
    public void startLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void onProgressChanged(int progress) {

    }
}
