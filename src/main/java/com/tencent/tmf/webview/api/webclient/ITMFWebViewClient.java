package com.tencent.tmf.webview.api.webclient;

/**
 * Wraps the engine's own web view client, which getWebViewClient hands to the web view.
 */
public interface ITMFWebViewClient {
    Object getWebViewClient();
}
