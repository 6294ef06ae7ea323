/*
 * Extends the platform WebChromeClient so the object can act as its own engine client, and passes
 * progress on to a single registered listener. Until a listener is registered, progress is handled
 * only by the superclass.
 */
package com.tencent.tmf.webview.api.webclient;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.tmf.webview.api.listener.WebViewLifeCircleListener;

/**
 * The system chrome client of a TMFWeb container: tells the container of the page's progress.
 */
public class DefaultTMFWebChromeClient extends WebChromeClient implements ITMFWebChromeClient {
    private WebViewLifeCircleListener mListener;

    public void registmWebViewLifeCircle(WebViewLifeCircleListener listener) {
        mListener = listener;
    }

    @Override
    public Object getWebChromeClient() {
        return this;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mListener != null) {
            mListener.onProgressChanged(newProgress);
        }
    }
}
