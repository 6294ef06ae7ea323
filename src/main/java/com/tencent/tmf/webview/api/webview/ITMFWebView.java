/*
 * An engine-neutral view of a web view, so the container can drive the platform engine or X5
 * through one type. The engine's own objects come back through getWebView and getWebSettings,
 * typed as W and S by the implementation.
 */
package com.tencent.tmf.webview.api.webview;

import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Handler;

import com.tencent.tmf.webview.api.webclient.ITMFWebChromeClient;
import com.tencent.tmf.webview.api.webclient.ITMFWebViewClient;

import java.util.Map;

/**
 * A web view the container drives, whichever engine is behind it (W the view, S its settings).
 */
public interface ITMFWebView<W, S> {
    void addJavascriptInterface(Object obj, String interfaceName);

    Picture capturePicture();

    /**
     * Takes only the script; this interface offers no callback for the script's result.
     */
    void evaluateJavascript(String script);

    int getContentHeight();

    int getContentWidth();

    Handler getHandler();

    int getHeight();

    /**
     * Typed as Object, so a caller must cast the result to the hit-test type of the engine in use.
     */
    Object getHitTestResult();

    float getScale();

    String getUrl();

    boolean goBack();

    void loadData(String html, String mimeType, String encoding);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void loadUrl(String url);

    void loadUrl(String url, Map additionalHttpHeaders);

    void onDestory();

    void onPause();

    void onResume();

    void postUrl(String url, byte[] postData);

    void reload();

    void scrollBy(int x, int y);

    void scrollTo(int x, int y);

    void setWebChromeClient(ITMFWebChromeClient webChromeClient);

    void setWebContentsDebuggingEnabled();

    void setWebViewClient(ITMFWebViewClient webViewClient);

    void stopLoading();

    S getWebSettings();

    void snapshotVisible(Canvas canvas);

    void snapshotWholePage(Canvas canvas);

    W getWebView();
}
