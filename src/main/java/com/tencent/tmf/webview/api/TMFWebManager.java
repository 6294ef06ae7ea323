/*
 * Process-wide registry and helper for the JS bridge. It keeps JsApi classes registered by simple
 * name, numbers live web containers, loads the bridge script from assets once, and injects it plus
 * an init message into a container's view. loadJsApi gives a container a fresh instance of every
 * registered class, and callback sends results back as a formatted javascript: URL. Deferred work
 * runs on a dedicated background thread.
 */
package com.tencent.tmf.webview.api;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.WebView;

import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.utils.EmptyUtils;
import com.tencent.tmf.webview.impl.log.L;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import web.AssetReader;

public class TMFWebManager {
    private static final String TAG = "TMFWebManager";
    private static volatile TMFWebManager sInstance = null;
    private Map<String, Class> mJsApis = new HashMap<>();
    private SparseArray<BaseTMFWeb> mWebContainers = new SparseArray<>();
    private String mJsBridge = null;
    private Handler mHandler;
    /**
     * Next id for addContainer; it starts at 1 and only grows, so removed ids are not reused.
     */
    private int mContainerId = 1;

    /**
     * Starts a background thread named TMFJSBridge whose looper backs postTask and postTaskDelay.
     */
    private TMFWebManager() {
        HandlerThread handlerThread = new HandlerThread("TMFJSBridge");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
    }

    public static TMFWebManager getInstance() {
        if (sInstance == null) {
            synchronized (TMFWebManager.class) {
                if (sInstance == null) {
                    sInstance = new TMFWebManager();
                    // Runs the reflective init once, on first creation.
                    sInstance.init();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化
     */
    private void init() {
        // Calls the static no-argument init of the named class by reflection; if the class is
        // absent or the call fails, the error is logged and the manager carries on with whatever
        // APIs are added later.
        try {
            Class<?> initCls = Class.forName("com.tencent.tmf.webview.impl.jsapi.init.JsApiInit");
            Method method = initCls.getDeclaredMethod("init");
            method.invoke(null);
        } catch (Throwable e) {
            L.error("【JsBridge】 load jsapi exception: " + e.getMessage());
        }
    }

    /**
     * 添加容器
     */
    public void addContainer(BaseTMFWeb container) {
        if (container == null) {
            return;
        }
        // The first container gets id 1, the second 2, and so on; the id is stored on the
        // container so removeContainer can find it.
        container.mId = mContainerId;
        mWebContainers.append(mContainerId, container);
        mContainerId++;
    }

    /**
     * 移除容器
     */
    public void removeContainer(BaseTMFWeb container) {
        try {
            // A null container throws here and is only printed.
            mWebContainers.remove(container.mId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public SparseArray<BaseTMFWeb> getWebContainers() {
        return mWebContainers;
    }

    /**
     * 添加JSApi
     *
     * @param jsApi jsapi类 子类
     */
    public void addJsApi(Class<? extends JsApi> jsApi) {
        if (EmptyUtils.isEmpty(jsApi)) {
            return;
        }
        try {
            // Keyed by simple name, so a second class with the same simple name replaces the
            // first.
            mJsApis.put(jsApi.getSimpleName(), jsApi);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载JsBridge
     */
    public void loadJsBridge(Context context, String fileName) {
        try {
            // The script is read only while nothing is cached; once it is loaded, later calls
            // ignore their fileName.
            if (TextUtils.isEmpty(mJsBridge)) {
                mJsBridge = new String(AssetReader.readAsset(context, fileName), "utf-8");
                if (!TextUtils.isEmpty(mJsBridge)) {
                    L.info("【JsBridge】 load jsbridge success from asset");
                }
            }
        } catch (Throwable e) {
            L.error("【JsBridge】 load jsbridge exception: " + e.getMessage());
        }
    }

    /**
     * 初始化JSBridge
     */
    public void initTmfJSBridge(BaseTMFWeb baseTMFWeb) {
        try {
            if (TextUtils.isEmpty(mJsBridge)) {
                L.error("【JsBridge】init fail: JsBridge is null");
                return;
            }
            // The script is loaded before the init message, which calls into it with logType
            // console; with no cached script nothing is sent.
            baseTMFWeb.mTmfWebView.loadUrl("javascript:" + mJsBridge);
            JSONObject json = new JSONObject();
            try {
                json.put(Constants.ARG_NAME_LOG_TYPE, Constants.JS_LOG_CONSOLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsMsg = String.format(Constants.JS_MSG_INIT, json.toString());
            L.info("【JsBridge】init jsbridge finish");
            baseTMFWeb.mTmfWebView.loadUrl(jsMsg);
        } catch (Throwable e) {
            L.error("【JsBridge】init jsbridge exception : " + e.getMessage());
        }
    }

    /**
     * 实例化JsApi
     */
    public void loadJsApi(BaseTMFWeb container) {
        try {
            for (String key : mJsApis.keySet()) {
                try {
                    Class<JsApi> jsApiClass = mJsApis.get(key);
                    if (jsApiClass == null) {
                        continue;
                    }
                    // Each class needs a public no-argument constructor; a class that fails to
                    // instantiate is logged and skipped, and the rest still load.
                    JsApi jsapi = jsApiClass.getConstructor().newInstance();
                    container.addJsApi(jsapi);
                } catch (Throwable e) {
                    L.error("【JsBridge】instance jsapi exception happen: " + e.getMessage());
                }
            }
        } catch (Throwable e) {
            L.error("【JsBridge】instance jsapi exception happen: " + e.getMessage());
        }
    }

    public void callback(WebView webView, String json) {
        try {
            // The json text is inserted unquoted, so it must already be valid JavaScript, such as
            // JSON object text.
            String jsMsg = String.format(Constants.JS_MSG_CALLBACK, json);
            webView.loadUrl(jsMsg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runnables run on the TMFJSBridge thread, not on the caller's thread.
     */
    public void postTaskDelay(Runnable runnable, long delay){
        mHandler.postDelayed(runnable,delay);
    }

    public void postTask(Runnable runnable){
        mHandler.post(runnable);
    }
}
