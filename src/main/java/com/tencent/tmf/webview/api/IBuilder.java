/*
 * Fluent contract for assembling a web container: each setter returns the builder so calls chain,
 * and build turns the collected web view, clients and reporter into an ITMFWeb.
 */
package com.tencent.tmf.webview.api;

import com.tencent.tmf.webview.api.report.IWebContainerReporter;
import com.tencent.tmf.webview.api.webclient.ITMFWebChromeClient;
import com.tencent.tmf.webview.api.webclient.ITMFWebViewClient;
import com.tencent.tmf.webview.api.webview.ITMFWebView;

public interface  IBuilder {

    IBuilder setWebView(ITMFWebView webView);

    IBuilder setWebViewClient(ITMFWebViewClient webViewClient);

    IBuilder setWebChromeClient(ITMFWebChromeClient webChromeClient);

    IBuilder setWebContainerReporter(IWebContainerReporter reporter);

    ITMFWeb build();
}
