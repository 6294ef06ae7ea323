/*
 * Singleton front for the hybrid API: each public call first checks that init has set up
 * HybridContext, then hands off to a HybridApi delegate made by HybridFactory. init stores the
 * context once and registers this SDK's name and version; a second call only logs a message. Any
 * API call made before init throws IllegalStateException, so init must come first.
 */
package com.tencent.tmf.hybrid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tmf.base.api.sdk.ISdkInfoListener;
import com.tencent.tmf.base.api.sdk.SdkInfoListenerMgr;
import com.tencent.tmf.hybrid.internal.api.HybridApi;
import com.tencent.tmf.hybrid.internal.context.HybridContext;
import com.tencent.tmf.hybrid.internal.impl.HybridFactory;
import com.tencent.tmf.hybrid.internal.log.TmfLogger;
import com.tencent.tmf.hybrid.ui.CustomViewProvider;

import java.util.Set;

import org.json.JSONObject;

public class TMFHybridManager implements HybridApi {

    private final HybridApi hybridDelegate;

    /**
     * Holder class: the JVM creates INSTANCE the first time getInstance touches it, and class
     * initialisation makes that creation thread-safe without locks.
     */
    private static class SingletonHolder {
        private static final TMFHybridManager INSTANCE = new TMFHybridManager();
    }

    public static TMFHybridManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * The delegate exists before init runs; only its use is guarded by checkInitialized.
     */
    private TMFHybridManager() {
        hybridDelegate = HybridFactory.create();
    }

    /**
     * 初始化,全局只能调用一次
     *
     * @param context
     */
    public void init(Context context) {
        // An unset HybridContext is what marks the first call. Later calls skip both the context
        // setup and the SDK info registration.
        if (HybridContext.get() == null) {
            HybridContext.init(context);
            SdkInfoListenerMgr.register(new ISdkInfoListener() {
                @Override
                public String sdkName() {
                    return "TMF_FAST_APP";
                }

                @Override
                public String moduleName() {
                    return "TMF_FAST_APP";
                }

                @Override
                public String sdkVersion() {
                    return "3.0.2.1";
                }

                @Override
                public JSONObject sdkExtra() {
                    return null;
                }
            });
        } else {
            TmfLogger.log("WebOffline Fast Api Can Only Init Once!!");
        }
    }


    /**
     * Constant key strings grouped for callers; the interface declares no methods.
     */
    public interface OfflineAppBundleKey {
        String KEY_ENTRANCE_PATH = "entry_path";
        String KEY_URL_PARAMS = "url_params";
        String KEY_COMMON_RESOURCES = "addon_common_resources";
    }


    /**
     * Shared guard for every public API method: it throws rather than letting a call reach the
     * delegate before the context exists.
     */
    private void checkInitialized() {
        if (HybridContext.get() == null) {
            throw new IllegalStateException("Fast Api Must Be Init At First Before Using");
        }
    }

    @Override
    public Set<String> addCommonResource(String file) {
        checkInitialized();
        return hybridDelegate.addCommonResource(file);
    }

    @Override
    public void updateGlobalUISettings(UISettings settings) {
        checkInitialized();
        hybridDelegate.updateGlobalUISettings(settings);
    }


    @Override
    public void startAppById(String id) {
        checkInitialized();
        hybridDelegate.startAppById(id);
    }

    @Override
    public void startAppById(String id, UISettings uiSettings) {
        checkInitialized();
        hybridDelegate.startAppById(id, uiSettings);
    }

    /**
     * The overloads here do not chain into this fullest form; each passes straight to the matching
     * delegate method.
     */
    @Override
    public void startAppById(String id, Bundle bundleParams, UISettings hybridUISettings) {
        checkInitialized();
        hybridDelegate.startAppById(id, bundleParams, hybridUISettings);
    }

    @Override
    public void startAppByUrl(String url) {
        checkInitialized();
        hybridDelegate.startAppByUrl(url);
    }

    @Override
    public void startAppByUrl(String url, UISettings uiSettings) {
        checkInitialized();
        hybridDelegate.startAppByUrl(url, uiSettings);
    }

    @Override
    public void startAppByUrl(String url, Bundle bundleParams, UISettings hybridUISettings) {
        checkInitialized();
        hybridDelegate.startAppByUrl(url, bundleParams, hybridUISettings);
    }


    @Override
    public void setCustomView(CustomViewProvider customViewProvider) {
        checkInitialized();
        hybridDelegate.setCustomView(customViewProvider);
    }


    /**
     * Returns whatever view the delegate builds for the activity and url, after the same init
     * check.
     */
    @Override
    public EmbedView getOfflineContentView(Activity activity, String url) {
        checkInitialized();
        return hybridDelegate.getOfflineContentView(activity, url);
    }

}
