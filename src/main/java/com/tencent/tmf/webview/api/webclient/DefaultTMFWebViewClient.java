/*
 * A platform WebViewClient that passes page events to at most one WebViewLifeCircleListener and
 * answers resource requests through LocalResourceLoader. Each callback checks the listener for
 * null, so events that arrive before registerWebViewLifeCircle are seen only by the superclass.
 * Subclasses such as the X5 client call these methods with a null WebView, so nothing here may use
 * that argument.
 */
package com.tencent.tmf.webview.api.webclient;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.tmf.webview.api.listener.WebViewLifeCircleListener;
import com.tencent.tmf.webview.impl.LocalResourceLoader;

/**
 * The system web view client of a TMFWeb container: tells the container of page starts, loads and
 * requests, and serves the local domain's files. Subclass it to add the app's own handling.
 */
public class DefaultTMFWebViewClient extends WebViewClient implements ITMFWebViewClient {
    private WebViewLifeCircleListener mListener;

    public void registmWebViewLifeCircle(WebViewLifeCircleListener listener) {
        mListener = listener;
    }

    @Override
    public Object getWebViewClient() {
        return this;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mListener != null) {
            mListener.onPageStarted(url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mListener != null) {
            // The platform callback carries no load state, so 0 is passed as the state.
            mListener.onPageFinished(url, 0);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (mListener != null) {
            mListener.onLoadResource(url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // With no listener this returns false, and the web view loads the URL itself.
        return mListener != null && mListener.shouldOverrideUrlLoading(url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (mListener != null) {
            mListener.shouldInterceptRequest(url);
        }
        // The listener only observes the request. The response comes from LocalResourceLoader, and
        // a null result there lets the web view fetch the URL over the network as usual.
        return LocalResourceLoader.loadLocalResource(url);
    }
}
