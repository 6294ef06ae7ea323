/*
 * Abstract base that keeps a container's activity, web view, clients and reporter in public fields
 * for subclasses to read when they build. Each setter only stores its argument and returns this
 * for chaining. Nothing is checked, so any part that is never set stays null, and a second call to
 * a setter replaces the first value.
 */
package com.tencent.tmf.webview.api.base;

import android.app.Activity;

import com.tencent.tmf.webview.api.IBuilder;
import com.tencent.tmf.webview.api.report.IWebContainerReporter;
import com.tencent.tmf.webview.api.webclient.ITMFWebChromeClient;
import com.tencent.tmf.webview.api.webclient.ITMFWebViewClient;
import com.tencent.tmf.webview.api.webview.ITMFWebView;

/**
 * Collects the parts of a container for build().
 */
public abstract class BaseBuilder implements IBuilder {
    /**
     * Only the constructor sets this here, but because the field is public any code can replace
     * it.
     */
    public Activity mActivity;
    public ITMFWebView mTmfWebView;
    public ITMFWebViewClient mTmfWebViewClient;
    public ITMFWebChromeClient mTmfWebChromeClient;
    public IWebContainerReporter mWebContainerReporter;

    public BaseBuilder(Activity activity) {
        mActivity = activity;
    }

    @Override
    public IBuilder setWebView(ITMFWebView webView) {
        mTmfWebView = webView;
        return this;
    }

    @Override
    public IBuilder setWebViewClient(ITMFWebViewClient webViewClient) {
        mTmfWebViewClient = webViewClient;
        return this;
    }

    @Override
    public IBuilder setWebChromeClient(ITMFWebChromeClient webChromeClient) {
        mTmfWebChromeClient = webChromeClient;
        return this;
    }

    @Override
    public IBuilder setWebContainerReporter(IWebContainerReporter reporter) {
        mWebContainerReporter = reporter;
        return this;
    }
}
