package com.tencent.tmf.hybrid.internal.core.webview;

import android.content.Context;
import android.view.View;

import com.tencent.tmf.webview.api.webview.DefaultTMFWebView;

/**
 * Makes the web view of a page: the web container's default system web view, with its settings.
 */
public class WebViewCreator {

    public View createWebView(Context context) {
        return new DefaultTMFWebView(context).getWebView();
    }
}
