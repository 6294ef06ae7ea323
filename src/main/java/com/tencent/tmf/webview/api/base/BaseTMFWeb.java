/*
 * Base container that ties one web view to a native JS bridge. The builder constructor copies the
 * activity, view, clients and reporter, exposes a JsInterface object to page script, and registers
 * the container with the TMFWebManager singleton, which loads the bridge script and JS APIs into
 * it. Script calls arrive in onJsCallNative and are dispatched by function name to JsApi handlers
 * kept in a map; unhandled calls get a failure callback. Native code reaches the page through
 * nativeCallJs, which fires a DOM event. onPageStarted clears mBridgeInited, and the first
 * progress report of 100 after that injects the bridge and sends containerAppear.
 */
package com.tencent.tmf.webview.api.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.tencent.tmf.webview.api.Constants;
import com.tencent.tmf.webview.api.ITMFWeb;
import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.TMFWebManager;
import com.tencent.tmf.webview.api.callback.ErrorCode;
import com.tencent.tmf.webview.api.listener.WebViewLifeCircleListener;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.api.param.JsEventParam;
import com.tencent.tmf.webview.api.report.IWebContainerReporter;
import com.tencent.tmf.webview.api.utils.EmptyUtils;
import com.tencent.tmf.webview.api.webclient.ITMFWebChromeClient;
import com.tencent.tmf.webview.api.webclient.ITMFWebViewClient;
import com.tencent.tmf.webview.api.webview.ITMFWebView;
import com.tencent.tmf.webview.impl.JsInterface;
import com.tencent.tmf.webview.impl.log.L;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses get both the ITMFWeb bridge API and web view lifecycle callbacks; the lifecycle
 * methods here keep the bridge flag in step with page loads.
 */
public abstract class BaseTMFWeb implements ITMFWeb, WebViewLifeCircleListener {

    public Activity mActivity;
    public ITMFWebView mTmfWebView;
    /**
     * Keyed by JsApi.method(), so registering a second API with the same method name replaces the
     * first.
     */
    private Map<String, JsApi> mJsApis = new HashMap<>();
    /**
     * Keyed by event name; a later subscription to the same event replaces the earlier one, and
     * entries are only ever added here.
     */
    private Map<String, JsEventParam> mJsEvents = new HashMap<>();
    /**
     * -1 means no ID has been assigned, in which case finishById tears down for whatever id it is
     * given.
     */
    public int mId = -1;// 当前ID
    /**
     * Set at most once per page load in onProgressChanged and cleared in onPageStarted;
     * onPageAppear checks it before signalling the page.
     */
    public boolean mBridgeInited = false;// 默认还未初始化tmfJsBridge
    public ITMFWebViewClient mTmfWebViewClient;
    public ITMFWebChromeClient mTmfWebChromeClient;
    public IWebContainerReporter mWebContainerReporter;
    public String mTmfOfflineBizId = "";// webview离线包bizId
    public String mTmfOfflineVerion = "";// webview离线包版本号
    public String mTmfReportKey = "";
    public static final String TMF_JSBRIDGE_FILE_NAME = "TMFJSBridge.js";
    private boolean isPageStarted = false;
    private static final String ON_PAGE_APPER = "pageAppear";
    private static final String ON_PAGE_DISAPPER = "pageDisappear";

    public BaseTMFWeb() {

    }

    /**
     * Needs a non-null activity and web view in the builder; if either is null the first call on
     * it throws inside the try below, the trace is printed, and the remaining registration steps
     * are skipped.
     */
    public BaseTMFWeb(BaseBuilder builder) {
        mActivity = builder.mActivity;
        mTmfWebView = builder.mTmfWebView;
        mTmfWebViewClient = builder.mTmfWebViewClient;
        mTmfWebChromeClient = builder.mTmfWebChromeClient;
        mWebContainerReporter = builder.mWebContainerReporter;
        try {
            // 添加一个对象, 让JS可以访问到
            mTmfWebView.addJavascriptInterface(new JsInterface(mActivity, this), "JsInterface"/*别改!!!*/);
            // These three steps share one try, so a failure in an earlier one leaves the later
            // ones undone, e.g. the container stays unregistered if loading the bridge script
            // throws.
            TMFWebManager.getInstance().loadJsBridge(mActivity.getApplicationContext(), TMF_JSBRIDGE_FILE_NAME);
            TMFWebManager.getInstance().addContainer(this);
            TMFWebManager.getInstance().loadJsApi(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (EmptyUtils.isEmpty(mWebContainerReporter)) {

        }
    }

    @Override
    public void addJsApi(JsApi jsApi) {
        if (EmptyUtils.isEmpty(jsApi)) {
            return;
        }
        mJsApis.put(jsApi.method(), jsApi);
    }

    @Override
    public void addJsApi(Class<? extends JsApi> clazz) {
        if (EmptyUtils.isEmpty(clazz)) {
            return;
        }
        try {
            // Requires an accessible no-argument constructor; if instantiation or method() throws,
            // the trace is printed and nothing is registered.
            JsApi api = clazz.newInstance();
            mJsApis.put(api.method(), api);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public JsApi findJsApi(String method) {
        // Returns null when no API is registered under the name.
        return mJsApis.get(method);
    }

    @Override
    public void setWebOfflineInfo(String bizId, String version) {
        // Null or empty inputs are stored as empty strings so these fields are never null.
        this.mTmfOfflineBizId = TextUtils.isEmpty(bizId) == true ? "" : bizId;
        this.mTmfOfflineVerion = TextUtils.isEmpty(version) == true ? "" : version;
    }

    @Override
    public void setPageInfo(String key) {
        // 放置在webView中key-value,如果不放置,则默认是空
        this.mTmfReportKey = TextUtils.isEmpty(key) == true ? "" : key;
    }

    public void finishById(int id) {
        try {
            // Example: with mId 5, finishById(3) does nothing while finishById(5) clears the APIs
            // and destroys; with mId -1 every id matches.
            if (this.mId == -1 || this.mId == id) {
                this.mJsApis.clear();
                this.onDestroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public Activity getContext() {
        return mActivity;
    }

    @Override
    public ITMFWebView getWebViewHolder() {
        return mTmfWebView;
    }

    @Override
    public void nativeCallJs(String function, JsonObject param) {
        if (TextUtils.isEmpty(function)) {
            L.error("【NativeCallJs】native call js error: functionName is null");
            return;
        }
        // A null param is replaced by an empty object, which serializes to {}, so the page then
        // receives tmf={}.
        if (EmptyUtils.isEmpty(param)) {
            param = new JsonObject();
        }
        String paramStr = EmptyUtils.isEmpty(param) == true ? "" : param.toString();
        if (TextUtils.isEmpty(paramStr)) {
            mTmfWebView.loadUrl(
                    String.format("javascript:(function(){var tmfevent=document.createEvent('Event');tmfevent" +
                            ".initEvent('%s');tmfevent.tmf=%s;document.dispatchEvent(tmfevent)})();", function, ""));
        } else {
            // The script creates a DOM Event named after function, attaches the JSON text as its
            // tmf property and dispatches it on document; e.g. function "containerAppear" with {}
            // runs initEvent('containerAppear') and sets tmf={}.
            mTmfWebView.loadUrl(
                    String.format("javascript:(function(){var tmfevent=document.createEvent('Event');tmfevent" +
                            ".initEvent('%s');tmfevent.tmf=%s;document.dispatchEvent(tmfevent)})();", function, paramStr));
        }
        L.info("【NativeCallJs】native call js: " + function);
    }

    @Override
    public void onDestroy() {
        try {
            if (mTmfWebView != null) {
                // Releases the view first; the activity is then finished, the container
                // unregistered, and the activity reference cleared last.
                mTmfWebView.onDestory();
            }
            L.info("webview onDestroy");
            mActivity.finish();
            TMFWebManager.getInstance().removeContainer(this);
            mActivity = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyForFragment() {
        try {
            if (mTmfWebView != null) {
                mTmfWebView.onDestory();
            }
            L.info("webview onDestroy in Fragment");
            TMFWebManager.getInstance().removeContainer(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onJsCallNative(JsCallParam param) {
        if (EmptyUtils.isEmpty(param)) {
            L.warn("【JsCallNative】 js call native param is null");
            return;
        }
        try {
            if (EmptyUtils.isEmpty(mWebContainerReporter)) {

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        boolean execResult = false;
        // A missing API and an API whose accept returns false are both treated as not handled
        // below.
        JsApi jsApi = findJsApi(param.funcName);
        if (!EmptyUtils.isEmpty(jsApi)) {
            execResult = jsApi.accept(this, param);
        } else {
            L.error("【JsCallNative】 can not find method - " + param.funcName);
        }

        if (!execResult) {/* 如果没有命中, 则进行回调 */
            try {
                // Reports ERROR_FAIL with the function-not-exist message to the page; if mCallback
                // is null the resulting exception is caught and logged.
                param.mCallback.ret = ErrorCode.ERROR_FAIL;
                param.mCallback.errMsg = Constants.ERR_MSG_FUNCTION_NOT_EXIST;
                param.mCallback.callback(this, null);
            } catch (Throwable e) {
                e.printStackTrace();
                L.error("【CallbackH5】 callback exception happen: " + e.getMessage());
            }
        }
        try {
            if (EmptyUtils.isEmpty(mWebContainerReporter)) {

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onJsEvent(JsEventParam jsEventParam) {
        if (EmptyUtils.isEmpty(jsEventParam)) {
            return;
        }
        // Both eventName and sessionId must be non-empty for the subscription to be stored.
        if (TextUtils.isEmpty(jsEventParam.eventName) || TextUtils.isEmpty(jsEventParam.sessionId)) {
            return;
        }
        mJsEvents.put(jsEventParam.eventName, jsEventParam);
    }

    /**
     * 当前页面显示, 回调JS方法
     */
    public void onPageAppear() {
        try {
            if (mBridgeInited) {  //only take effect when tmf bridge is ready.
                nativeCallJs("containerAppear", new JsonObject());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 当前页面不显示, 回调JS方法
     */
    public void onPageDisappear() {
        try {
            // Unlike onPageAppear, this is sent whether or not the bridge has been injected.
            nativeCallJs("containerDisappear", new JsonObject());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onPageFinished(String s, int state) {
        L.debug("BaseTMFWeb.onPageFinished: " + s);
    }

    @Override
    public void onProgressChanged(int progress) {
        L.debug("onProgressChanged, progress=" + progress + ", mBridgeInited=" + mBridgeInited);
        // Example: after onPageStarted, progress 30, 70, 100, 100 injects the bridge and calls
        // onPageAppear once, at the first 100; the next page start clears the flag so the cycle
        // repeats.
        if (progress == 100 && !mBridgeInited) {/* 执行一次 */ // 只有进度条为100的时候, 才算页面加载完成, 然后才能注入JS代码
            // Set before onPageAppear runs, since that method only signals the page when this flag
            // is true.
            mBridgeInited = true;
            TMFWebManager.getInstance().initTmfJSBridge(this);
            onPageAppear();
        }
    }

    @Override
    public void shouldInterceptRequest(String s) {
        if (EmptyUtils.isEmpty(mWebContainerReporter)) {

        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(String s) {
        // Returning false leaves every URL to the web view's own loading.
        return false;
    }

    @Override
    public void onLoadResource(String s) {

    }

    @Override
    public void onPageStarted(String s, Bitmap bitmap) {
        L.debug("BaseTMFWeb.onPageStarted: " + s);
        isPageStarted = true;
        mBridgeInited = false; //reset it to false for next page loading
    }
}
