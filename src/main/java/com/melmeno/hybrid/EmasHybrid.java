/*
 * Keeps the app-wide settings for the hybrid web container in one lazily created singleton and
 * turns them into a one-time startup sequence. Callers chain the setters, each of which returns
 * the same instance, then call an init overload with the Application. init reads the fields once,
 * so values set afterwards reach only the getters. Startup configures the WindVane layer, optional
 * UC key registration, monitoring, ZCache and the dynamic SDK, and registers up to three event
 * listeners. Those listeners read back from this singleton at event time, including the ZCache
 * switch, the replacement URL map and TAG.
 */
package com.melmeno.hybrid;

import android.app.Application;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.c;
import android.taobao.windvane.config.d;
import android.taobao.windvane.config.h;
import android.taobao.windvane.d_2;
import android.taobao.windvane.extra.WVUCTask;
import android.taobao.windvane.extra.a.a;
import android.taobao.windvane.extra.a.b;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.monitor.WVMonitor;
import android.taobao.windvane.service.WVEventService;
import android.taobao.windvane.util.i;

import com.alibaba.dynamicconfigadapter.DefaultDynamicSDKEngine;
import com.alibaba.sdk.android.sender.AlicloudSender;
import com.alibaba.sdk.android.sender.SdkInfo;
import com.melmeno.hybrid.api.EmasHybridApi;
import com.melmeno.hybrid.api.navigator.INavigatorAdapter;
import com.melmeno.hybrid.api.storage.IStorageAdapter;
import com.melmeno.hybrid.listener.DynamicFailListener;
import com.melmeno.hybrid.listener.JsErrorListener;
import com.melmeno.hybrid.listener.ZCacheInterceptListener;
import com.melmeno.hybrid.log.ZCacheLogAdapter;
import com.melmeno.hybrid.monitor.Sampling;
import com.taobao.zcache.ZCache;
import com.taobao.zcache.config.ConfigOrigin;
import com.taobao.zcache.config.ZCacheConfigManager;
import com.taobao.zcache.config.entries.ZCacheLocaleConfig;
import com.taobao.zcache.utils.ZLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>
 * A hybrid sdk on emas
 * Calling {@link #init(Application, Config)} during {@link Application#onCreate()}
 */

public class EmasHybrid {

    /**
     * This is a public instance field rather than a static constant, so the listeners reach it
     * through getInstance() to tag their log lines.
     */
    public final String TAG = "EmasHybrid";
    private Config config;
    private String appKey;
    private boolean openLog;
    private boolean daily;
    private String ttid;
    private String appTag;
    private String appVersion;
    private String appSecret;
    @Deprecated
    private String[] ucsdkappkeySec;
    @Deprecated
    private boolean useUc = false;
    private String zcacheUrl;
    private boolean zcacheEnable = false;
    private boolean openMonitor = true;
    /**
     * Both init overloads check this flag first and return early once it is true. It is set only
     * as the last step of init(Application), so if any earlier step throws it stays false and a
     * later call reruns the whole sequence.
     */
    private final AtomicBoolean initFlag = new AtomicBoolean(false);
    private boolean enableDynamic = true;
    private Sampling monitorSample = Sampling.All;
    /**
     * Maps a key to its one-shot replacement; setDynamicUrlInfoByUrl fills it and
     * DynamicFailListener consumes it. As a ConcurrentHashMap it rejects null keys and values with
     * NullPointerException, so both the lookup and the store throw on a null url.
     */
    private final ConcurrentHashMap<String, DynamicUrlInfo> dynamicUrlInfoMap = new ConcurrentHashMap<>();
    private UCConfig ucConfig;
    private boolean localFileSupport = false;

    /**
     * Holder idiom: the instance is created when getInstance() first touches this class, and JVM
     * class initialization guarantees that this happens once without explicit locking.
     */
    private static class InstanceHolder {
        private static final EmasHybrid instance = new EmasHybrid();
    }

    public static EmasHybrid getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * set config
     */
    public EmasHybrid setConfig(Config config) {
        this.config = config;
        return this;
    }

    /**
     * set open log or not.
     */
    public EmasHybrid setOpenLog(boolean openLog) {
        this.openLog = openLog;
        return this;
    }

    /**
     * set appkey
     */
    public EmasHybrid setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    /**
     * set appsecret
     */
    public EmasHybrid setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    public EmasHybrid setTtid(String ttid) {
        this.ttid = ttid;
        return this;
    }

    public EmasHybrid setAppTag(String appTag) {
        this.appTag = appTag;
        return this;
    }

    public EmasHybrid setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    /**
     * set daily or not
     */
    public EmasHybrid setDaily(boolean daily) {
        this.daily = daily;
        return this;
    }

    /**
     * set useuc or not
     */
    @Deprecated
    public EmasHybrid setUseUc(boolean useUc) {
        this.useUc = useUc;
        return this;
    }

    /**
     * set ucsdkappkeySec, maybe null
     */
    @Deprecated
    public EmasHybrid setUcsdkappkeySec(String[] ucsdkappkeySec) {
        this.ucsdkappkeySec = ucsdkappkeySec;
        return this;
    }

    /**
     * set zcache package zip url prefix
     */
    public EmasHybrid setZcacheUrl(String zcacheUrl) {
        this.zcacheUrl = zcacheUrl;
        return this;
    }

    public EmasHybrid setZcacheEnable(boolean zcacheEnable) {
        this.zcacheEnable = zcacheEnable;
        return this;
    }

    public EmasHybrid setOpenMonitor(boolean openMonitor) {
        this.openMonitor = openMonitor;
        return this;
    }

    public EmasHybrid setEnableDynamic(boolean enableDynamic) {
        this.enableDynamic = enableDynamic;
        return this;
    }

    public EmasHybrid setMonitorSample(Sampling sampling) {
        this.monitorSample = sampling;
        return this;
    }

    public DynamicUrlInfo getDynamicUrlInfoByUrl(String url) {
        return dynamicUrlInfoMap.get(url);
    }

    /**
     * Replaces any earlier entry for the same url. Because the new object starts unused, this also
     * lets DynamicFailListener hand out a replacement again for that key.
     */
    public void setDynamicUrlInfoByUrl(String url, DynamicUrlInfo dynamicUrlInfo) {
        dynamicUrlInfoMap.put(url, dynamicUrlInfo);
    }

    public EmasHybrid setUcConfig(UCConfig ucConfig) {
        this.ucConfig = ucConfig;
        return this;
    }

    public UCConfig getUcConfig() {
        return ucConfig;
    }

    public boolean isLocalFileSupport() {
        return localFileSupport;
    }

    public EmasHybrid setLocalFileSupport(boolean localFileSupport) {
        this.localFileSupport = localFileSupport;
        return this;
    }

    public Config getConfig() {
        return config;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    public boolean isOpenLog() {
        return openLog;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getTtid() {
        return this.ttid;
    }

    public String getAppTag() {
        return this.appTag;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public boolean isDaily() {
        return this.daily;
    }

    @Deprecated
    public boolean isUseUc() {
        return this.useUc;
    }

    public String getZcacheUrl() {
        return this.zcacheUrl;
    }

    public boolean isZcacheEnable() {
        return zcacheEnable;
    }

    @Deprecated
    public String[] getUcsdkappkeySec() {
        return ucsdkappkeySec;
    }

    public boolean isOpenMonitor() {
        return openMonitor;
    }

    public boolean isEnableDynamic() {
        return enableDynamic;
    }

    /**
     * Returns the live flag object, not a copy, so a caller who sets it to true makes every later
     * init call return early without doing any startup work.
     */
    public AtomicBoolean isInit() {
        return initFlag;
    }

    public Sampling getMonitorSample() {
        return monitorSample;
    }

    /**
     * recommend to init main app during {@link Application#onCreate()}
     */
    public void init(Application application, Config config) {
        // If init has already completed, the config passed here is ignored and the earlier one
        // stays.
        if (initFlag.get()) {
            i.c(TAG, "already done init");
            return;
        }
        this.config = config;
        this.init(application);
    }

    /**
     * Remember to call {@link #setConfig(Config)} previous of this method
     * recommend to init main app during {@link Application#onCreate()}
     */
    public void init(Application application) {
        if (initFlag.get()) {
            i.c(TAG, "already done init");
            return;
        }

        // The log switch and environment are applied before any other component is configured;
        // daily selects EnvEnum.DAILY, otherwise EnvEnum.ONLINE.
        d_2.a(this.openLog);
        d_2.a(daily ? EnvEnum.DAILY : EnvEnum.ONLINE);

        // Copies the identity fields set through the setters into the object handed to the startup
        // call below; a setter that was never called leaves its field null here.
        c config = new c();
        config.f = appKey;
        config.b = ttid;
        config.h = appTag;
        config.i = appVersion;
        config.g = appSecret;
        config.l = ucConfig != null;
        // With no UCConfig this is true, which matches the builder's default of coreUnderWifiOnly
        // = true.
        config.m = ucConfig == null || ucConfig.isCoreUnderWifiOnly();
        config.n = this.localFileSupport;

        // Picks the UC key array. It starts empty, the deprecated useUc path substitutes
        // ucsdkappkeySec (which may be null), and an enabled UCConfig overrides both. Example:
        // useUc true, ucsdkappkeySec null and no UCConfig leave temp null, so registration is
        // skipped. An enabled UCConfig with one key registers that key even when useUc is false.
        String[] temp = new String[0];
        if (useUc) {
            temp = ucsdkappkeySec;
        }
        if (ucConfig != null && ucConfig.isEnable()) {
            temp = ucConfig.getUcsdkappkeySec();
        }
        // Registration happens only for a non-null, non-empty array, so both the empty default and
        // a null from either source skip it.
        if (temp != null && temp.length > 0) {
            b ucParam = new b();
            ucParam.a = application;
            ucParam.b = temp;
            ucParam.i = 0;
            a.a().a(ucParam);
        }

        android.taobao.windvane.extra.uc.i.a();

        h.a().init();
        d.a().init();

        // This runs after the UC block, so any a.a().a(ucParam) call has already happened. The
        // value of a.a().b() is then wrapped by WVUCTask.obtainTask and passed together with the
        // application context and the config object built above.
        b ucTaskParam = a.a().b();
        new d_2.a().a(WVUCTask.obtainTask(ucTaskParam)).a(application.getApplicationContext(), config);
        WVAPI.setup();
        EmasHybridApi.setup();
        // Monitoring starts only when openMonitor is true, which is the default; the JS error
        // listener below is registered regardless of this switch.
        if (openMonitor) {
            WVMonitor.init();
            i.b(TAG, "open monitor");
        }
        // The log adapter, config origin and zip prefix are set before initZCache is called. The
        // environment is fixed to ONLINE even when daily is set.
        if (zcacheEnable) {
            ZLog.setLogImpl(new ZCacheLogAdapter());
            ZCacheConfigManager.setConfigOrigin(ConfigOrigin.MTOP);
            ZCache.setPackageZipPrefix(zcacheUrl);
            ZCache.setEnv(com.taobao.zcache.config.EnvEnum.ONLINE);
            ZCache.initZCache(application, appKey, appVersion);
            ZCacheLocaleConfig.getInstance().setLocale("en_SG");  // Singapore English
            WVEventService.getInstance().addEventListener(new ZCacheInterceptListener(), WVEventService.WV_FORWARD_EVENT);
            i.b(TAG, "open zcache");
        }
        // register js error listener for monitor
        WVEventService.getInstance().addEventListener(new JsErrorListener(), WVEventService.WV_BACKWARD_EVENT);
        // Runs only when enableDynamic is true and both dynamic SDK classes load. The fail
        // listener is registered in the same branch, so it is tied to the SDK being initialized
        // here.
        if (checkDynamicAvailable()) {
            // The second argument appends a fixed suffix to the app key; for example, appKey
            // "12345" becomes "12345@android".
            DefaultDynamicSDKEngine.getInstance().initSdk(application.getApplicationContext(), appKey, appKey + "@android");
            WVEventService.getInstance().addEventListener(new DynamicFailListener(), WVEventService.WV_BACKWARD_EVENT);
        }
        i.b(TAG, "app monitor sample: " + getMonitorSample());
        // The fixed SDK id and version are sent with the app key asynchronously, so init does not
        // wait for the send to finish.
        sendSdkInfo(application);
        initFlag.compareAndSet(false, true);
    }

    /**
     * Does nothing. The sampling value logged during init comes from monitorSample, and only
     * setMonitorSample changes that field.
     */
    public void changeSampling(Sampling sampling) {
        // no-op
    }

    private void sendSdkInfo(Application application) {
        SdkInfo sdkInfo = new SdkInfo();
        sdkInfo.setAppKey(appKey);
        sdkInfo.setSdkId("emas-hybrid");
        sdkInfo.setSdkVersion("1.1.0.2-public");
        AlicloudSender.asyncSend(application, sdkInfo);
    }

    /**
     * Returns false without touching the classpath when enableDynamic is off; otherwise it returns
     * true only if both classes load. NoClassDefFoundError is caught as well, which covers a class
     * that is present but cannot be linked.
     */
    public boolean checkDynamicAvailable() {
        boolean result = false;
        try {
            if (!enableDynamic) return false;
            Class.forName("com.alibaba.dynamicconfigadapter.DefaultDynamicSDKEngine");
            Class.forName("com.alibaba.dynamic.DynamicSdk");
            result = true;
        } catch (ClassNotFoundException e) {
            result = false;
        } catch (NoClassDefFoundError e) {
            result = false;
        }
        return result;
    }

    /**
     * UC kernel options, built through the Builder. A non-null UCConfig sets config.l and passes
     * coreUnderWifiOnly into config.m. Only when enable is true does its key array replace the
     * deprecated one in init.
     */
    public static class UCConfig {
        private boolean enable = false;
        private String[] ucsdkappkeySec;
        private boolean shareCore = false;
        private boolean coreUnderWifiOnly = true;

        public boolean isEnable() {
            return enable;
        }

        public String[] getUcsdkappkeySec() {
            return ucsdkappkeySec;
        }

        public boolean isShareCore() {
            return shareCore;
        }

        public boolean isCoreUnderWifiOnly() {
            return coreUnderWifiOnly;
        }

        /**
         * Builder for {@link UCConfig}
         */
        public static class Builder {
            private boolean enable = false;
            private String[] ucSdkAppKeySec;
            private boolean shareCore = false;
            private boolean coreUnderWifiOnly = true;

            public Builder setEnable(boolean enable) {
                this.enable = enable;
                return this;
            }

            public Builder setUcSdkAppKeySec(String[] ucSdkAppKeySec) {
                this.ucSdkAppKeySec = ucSdkAppKeySec;
                return this;
            }

            public Builder setShareCore(boolean shareCore) {
                this.shareCore = shareCore;
                return this;
            }

            /**
             * 是否只在wifi下加载uc内核，默认为true。
             */
            public Builder setCoreUnderWifiOnly(boolean coreUnderWifiOnly) {
                this.coreUnderWifiOnly = coreUnderWifiOnly;
                return this;
            }

            /**
             * Copies each builder field into a new UCConfig. The key array reference is shared,
             * not cloned, so later changes to the caller's array show up in the built config.
             */
            public UCConfig build() {
                UCConfig ucConfig = new UCConfig();
                ucConfig.enable = enable;
                ucConfig.ucsdkappkeySec = ucSdkAppKeySec;
                ucConfig.shareCore = shareCore;
                ucConfig.coreUnderWifiOnly = coreUnderWifiOnly;
                return ucConfig;
            }
        }
    }

    /**
     * Url info for a dynamic resource, used once as replacement
     * by {@link com.melmeno.hybrid.listener.DynamicFailListener} when loading fails.
     */
    public static class DynamicUrlInfo {
        private String url = "";
        private String localPath = "";
        /**
         * DynamicFailListener sets this to true when it hands out url, so each instance serves one
         * replacement until a new instance is stored for the key.
         */
        private boolean used = false;

        public DynamicUrlInfo(String url, String localPath) {
            this.url = url;
            this.localPath = localPath;
        }

        public String getUrl() {
            return this.url;
        }

        public boolean isUsed() { return used; }

        public void setUsed(boolean used) {
            this.used = used;
        }
    }

    /**
     * Read back through getConfig(); init does not use it, and any adapter not given to the
     * builder stays null.
     */
    public static class Config {
        private IStorageAdapter storageAdapter;
        private INavigatorAdapter navigatorAdapter;

        public INavigatorAdapter getNavigatorAdapter() {
            return navigatorAdapter;
        }

        public IStorageAdapter getStorageAdapter() {
            return storageAdapter;
        }

        /**
         * Builder for {@link Config}
         * set a {@link INavigatorAdapter}
         * set a {@link IStorageAdapter}
         */
        public static class Builder {
            private INavigatorAdapter navigatorAdapter;
            private IStorageAdapter storageAdapter;

            public Builder setNavigatorAdapter(INavigatorAdapter navigatorAdapter) {
                this.navigatorAdapter = navigatorAdapter;
                return this;
            }

            public Builder setStorageAdapter(IStorageAdapter storageAdapter) {
                this.storageAdapter = storageAdapter;
                return this;
            }

            public Config build() {
                Config config = new Config();
                config.navigatorAdapter = this.navigatorAdapter;
                config.storageAdapter = this.storageAdapter;
                return config;
            }
        }
    }
}
