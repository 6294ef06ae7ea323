package com.tencent.tmf.webview.x5.webclient;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.tmf.webview.api.webclient.DefaultTMFWebChromeClient;

/**
 * The X5 chrome client of a TMFWeb container: hands the X5 web view a chrome client that passes
 * the page's progress to the system client's handling, so the container hears it as it does there.
 * The android WebView argument of onProgressChanged is null.
 */
public class DefaultTMFX5WebChromeClient extends DefaultTMFWebChromeClient {
    private final WebChromeClient mX5Client = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            DefaultTMFX5WebChromeClient.this.onProgressChanged(null, newProgress);
        }
    };

    @Override
    public Object getWebChromeClient() {
        return mX5Client;
    }
}
