package com.tencent.tmf.webview.api.webclient;

/**
 * Wraps the engine's own chrome client, which getWebChromeClient hands to the web view.
 */
public interface ITMFWebChromeClient {
    Object getWebChromeClient();
}
