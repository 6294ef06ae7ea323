package com.tencent.tmf.webview.x5.webclient;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.tmf.webview.api.webclient.DefaultTMFWebViewClient;

/**
 * The X5 web view client of a TMFWeb container: hands the X5 web view a client that passes its
 * page events to the system client's handling, so the container hears them as it does there, and
 * the local domain's files are served. The android WebView argument of those methods is null.
 */
public class DefaultTMFX5WebViewClient extends DefaultTMFWebViewClient {
    private final WebViewClient mX5Client = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            DefaultTMFX5WebViewClient.this.onPageStarted(null, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            DefaultTMFX5WebViewClient.this.onPageFinished(null, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            DefaultTMFX5WebViewClient.this.onLoadResource(null, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return DefaultTMFX5WebViewClient.this.shouldOverrideUrlLoading(null, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            android.webkit.WebResourceResponse local = DefaultTMFX5WebViewClient.this.shouldInterceptRequest(null, url);
            return local == null ? null : new WebResourceResponse(local.getMimeType(), local.getEncoding(), local.getData());
        }
    };

    @Override
    public Object getWebViewClient() {
        return mX5Client;
    }
}
