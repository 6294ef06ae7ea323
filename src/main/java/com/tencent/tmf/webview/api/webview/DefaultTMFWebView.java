/*
 * Adapts the platform android.webkit.WebView to the ITMFWebView interface by holding one WebView
 * and forwarding each call to it. Every constructor either creates a WebView or wraps a given one,
 * then applies the same default settings. Callers therefore get JavaScript, DOM storage and
 * databases turned on and network images blocked without further setup. The client setters unwrap
 * the TMF client wrappers and install them only when they hold platform client objects. onDestory
 * tears the view down in a fixed order, and no other call should follow it.
 */
package com.tencent.tmf.webview.api.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.tmf.webview.api.webclient.ITMFWebChromeClient;
import com.tencent.tmf.webview.api.webclient.ITMFWebViewClient;

import java.util.Map;

/**
 * 默认webview(系统webview)
 */
public class DefaultTMFWebView implements ITMFWebView<WebView, WebSettings> {

    /**
     * The single wrapped view, which every forwarding method acts on. A constructor sets it once
     * and it is never reassigned.
     */
    private WebView mSystemWebView;

    public DefaultTMFWebView(Context context) {
        mSystemWebView = new WebView(context);
        initDefaultSettings();
    }


    public DefaultTMFWebView(Context context, AttributeSet attrs) {
        mSystemWebView = new WebView(context, attrs);
        initDefaultSettings();
    }

    public DefaultTMFWebView(Context context, AttributeSet attrs, int defStyle) {
        mSystemWebView = new WebView(context, attrs, defStyle);
        initDefaultSettings();
    }


    /**
     * The four-argument WebView constructor exists only from API 21, so callers on older systems
     * must use one of the other constructors.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DefaultTMFWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        mSystemWebView = new WebView(context, attrs, defStyleAttr, defStyleRes);
        initDefaultSettings();
    }

    /**
     * Wraps a view created elsewhere, for example one inflated from a layout. Its current settings
     * are overwritten by the defaults below.
     */
    public DefaultTMFWebView(WebView webView){
        mSystemWebView = webView;
        initDefaultSettings();
    }

    /**
     * 默认参数
     */
    private void initDefaultSettings() {
        mSystemWebView.getSettings().setJavaScriptEnabled(true);
        mSystemWebView.getSettings().setDatabaseEnabled(true);
        mSystemWebView.getSettings().setDomStorageEnabled(true);
        mSystemWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Blocking network images keeps remote images unloaded unless setBlockNetworkImage(false)
        // is later applied through getWebSettings.
        mSystemWebView.getSettings().setBlockNetworkImage(true);
    }

    @Override
    public void addJavascriptInterface(Object obj, String interfaceName) {
        mSystemWebView.addJavascriptInterface(obj, interfaceName);
    }

    @Override
    public Picture capturePicture() {
        return mSystemWebView.capturePicture();
    }

    @Override
    public void evaluateJavascript(String script) {
        // evaluateJavascript is available from API 19. The null callback means any value the
        // script returns is discarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mSystemWebView.evaluateJavascript(script, null);
            return;
        }
        //4.4以下系统，用loadUrl的方式执行
        mSystemWebView.loadUrl(script);
    }

    @Override
    public int getContentHeight() {
        return mSystemWebView.getContentHeight();
    }

    @Override
    public int getContentWidth() {
        return mSystemWebView.getWidth();
    }

    @Override
    public Handler getHandler() {
        return mSystemWebView.getHandler();
    }

    @Override
    public int getHeight() {
        return mSystemWebView.getHeight();
    }

    @Override
    public Object getHitTestResult() {
        // Hit test failures are printed and turned into null, so callers must handle a null result
        // as well as a HitTestResult.
        try {
            return mSystemWebView.getHitTestResult();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public float getScale() {
        return mSystemWebView.getScale();
    }

    @Override
    public String getUrl() {
        return mSystemWebView.getUrl();
    }

    @Override
    public boolean goBack() {
        // Returns true only when a history entry existed and a step back was started. False lets
        // the caller handle the back action itself.
        if (mSystemWebView.canGoBack()) {
            mSystemWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void loadData(String html, String mimeType, String encoding) {
        mSystemWebView.loadData(html, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mSystemWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        mSystemWebView.loadUrl(url);
    }

    @Override
    public void onDestory() {
        // Teardown failures are printed and swallowed, so onDestory never throws, but a failing
        // step skips all the steps after it. resumeTimers acts on every WebView in the process,
        // not only this one.
        try {
            //恢复定时器
            mSystemWebView.resumeTimers();
            //若当前线程是主线程，则销毁
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // Off the main thread only the timers are resumed, and the view itself is left
                // intact and usable.
                return;
            }
            //置为空白页
            mSystemWebView.loadUrl("about:blank");
            // Loading a blank page and then stopping clears the current content and cancels any
            // pending load before the view is detached.
            mSystemWebView.stopLoading();
            //移除消息和回调
            if (mSystemWebView.getHandler() != null) {
                // A null token removes every pending callback and message posted to that handler.
                mSystemWebView.getHandler().removeCallbacksAndMessages(null);
            }
            //移除子控件
            mSystemWebView.removeAllViews();
            //从父容器移除
            ViewGroup parent = (ViewGroup) mSystemWebView.getParent();
            // destroy must come after the view is removed from its parent, which is why the detach
            // happens here and destroy comes last.
            if (parent != null) {
                parent.removeView(mSystemWebView);
            }
            // Dropping the clients and the tag lets the view stop referencing the objects they
            // hold.
            mSystemWebView.setWebChromeClient(null);
            mSystemWebView.setWebViewClient(null);
            mSystemWebView.setTag(null);

            mSystemWebView.clearHistory();
            //销毁
            mSystemWebView.destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        mSystemWebView.onPause();

    }

    @Override
    public void onResume() {
        mSystemWebView.onResume();
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        mSystemWebView.postUrl(url, postData);
    }

    @Override
    public void reload() {
        mSystemWebView.reload();
    }

    @Override
    public void scrollBy(int x, int y) {
        mSystemWebView.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        mSystemWebView.scrollTo(x, y);
    }

    @Override
    public void setWebChromeClient(ITMFWebChromeClient webChromeClient) {
        // A null wrapper, or one whose inner object is not a platform WebChromeClient, leaves the
        // current client in place.
        if (webChromeClient != null){
            WebChromeClient systemWebChromeClient = null;
            if (webChromeClient.getWebChromeClient() instanceof WebChromeClient){
                systemWebChromeClient = (WebChromeClient) webChromeClient.getWebChromeClient();
            }
            if (systemWebChromeClient == null){
                return;
            }
            mSystemWebView.setWebChromeClient(systemWebChromeClient);
        }
    }

    @Override
    public void setWebContentsDebuggingEnabled() {
        // This static switch applies to every WebView in the process and does nothing below API
        // 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    public void setWebViewClient(ITMFWebViewClient webViewClient) {
        // A null wrapper, or one whose inner object is not a platform WebViewClient, leaves the
        // current client in place.
        if (webViewClient != null){
            WebViewClient systemWebViewClient = null;
            if (webViewClient.getWebViewClient() instanceof WebViewClient){
                systemWebViewClient = (WebViewClient) webViewClient.getWebViewClient();
            }
            if (systemWebViewClient == null){
                return;
            }
            mSystemWebView.setWebViewClient(systemWebViewClient);
        }
    }

    @Override
    public void stopLoading() {
        mSystemWebView.stopLoading();
    }

    @Override
    public WebSettings getWebSettings() {
        // Returns the live settings object, so changes made through it apply directly to the
        // wrapped view.
        return mSystemWebView.getSettings();
    }

    @Override
    public void snapshotVisible(Canvas canvas) {
    }

    @Override
    public void snapshotWholePage(Canvas canvas) {

    }

    @Override
    public WebView getWebView() {
        return mSystemWebView;
    }

    @Override
    public void loadUrl(String url, Map additionalHttpHeaders) {
        mSystemWebView.loadUrl(url, additionalHttpHeaders);
    }
}
