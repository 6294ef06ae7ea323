/*
 * The callback contract a container implements so that the default web view and chrome clients can
 * pass page and engine events on to it.
 */
package com.tencent.tmf.webview.api.listener;

import android.graphics.Bitmap;

import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.api.param.JsEventParam;

/**
 * What a container hears from its page and its web view.
 */
public interface WebViewLifeCircleListener {
    void onJsCallNative(JsCallParam param);

    void onJsEvent(JsEventParam param);

    void onPageStarted(String url, Bitmap favicon);

    /**
     * DefaultTMFWebViewClient passes 0 as state.
     */
    void onPageFinished(String url, int state);

    void onProgressChanged(int progress);

    void shouldInterceptRequest(String url);

    /**
     * DefaultTMFWebViewClient returns this value as its own answer, so true tells the web view the
     * URL is handled and it should not load it.
     */
    boolean shouldOverrideUrlLoading(String url);

    void onLoadResource(String url);
}
