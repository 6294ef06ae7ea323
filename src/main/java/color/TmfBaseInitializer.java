/*
 * Brings up the base framework once per process: init runs doInit only for the first caller.
 * doInit picks one configuration source (an explicit shark instance, a SharkConfigInfo, or a
 * config file or asset) to build the config manager, service manager and storage context, which
 * are shared fields read by the later steps. It then runs date utilities, logging, SDK info
 * registration, shark startup, colour-log shark hookup, cipher init and the build number in order,
 * and reports success or the most recent error message to the callback.
 */
package color;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tmf.base.api.InitCallback;
import com.tencent.tmf.base.api.MigrateType;
import com.tencent.tmf.base.api.TMFBaseConfig;
import com.tencent.tmf.base.api.config.ITMFConfigManager;
import com.tencent.tmf.base.api.log.AndroidLogLoggerFactory;
import com.tencent.tmf.base.api.log.ILoggerFactory;
import com.tencent.tmf.base.api.log.L;
import com.tencent.tmf.base.api.log.TMFBaseLoggerFactory;
import com.tencent.tmf.base.api.sdk.ISdkInfoListener;
import com.tencent.tmf.base.api.sdk.SdkInfoListenerMgr;
import com.tencent.tmf.base.api.shark.ITMFGMSSLContext;
import com.tencent.tmf.base.api.shark.TMFGMSSLContextFactory;
import com.tencent.tmf.base.api.shark.TMFLazySocketFactory;
import com.tencent.tmf.base.api.shark.TMFSharkConfigInfo;
import com.tencent.tmf.base.api.storage.ITMFStorageContext;
import com.tencent.tmf.base.api.storage.TMFStorageContext;
import com.tencent.tmf.base.api.utils.DateUtils;
import com.tencent.tmf.cipher.api.TMFCipher;
import com.tencent.tmf.colorlog.api.ColorLogConfig;
import com.tencent.tmf.colorlog.api.ColorLogDefaultConfig;
import com.tencent.tmf.colorlog.api.ColorLogger;
import com.tencent.tmf.core.api.IServiceManager;
import com.tencent.tmf.core.api.TMFBaseCore;
import com.tencent.tmf.core.api.TMFConfigManagerFactory;
import com.tencent.tmf.core.api.TMFServiceManager;
import com.tencent.tmf.core.api.storage.DefaultStorageContext;
import com.tencent.tmf.core.api.storage.ITMFStorageContext2;
import com.tencent.tmf.core.api.storage.MigrateType2;
import com.tencent.tmf.shark.api.IShark;
import com.tencent.tmf.shark.api.SdkInfo;
import com.tencent.tmf.shark.api.wrapper.SharkConfigInfo;
import com.tencent.tmf.sharkservice.api.ISharkConfigAdjustCallback;
import com.tencent.tmf.sharkservice.api.SharkService;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class TmfBaseInitializer {

    private static TmfBaseInitializer instance;
    /**
     * Guards init; it is set on the first call and never reset, so later calls do nothing even if
     * the first initialisation failed.
     */
    private static final AtomicBoolean initStarted = new AtomicBoolean(false);
    private Application application;
    private TMFBaseConfig config;
    private ITMFConfigManager configManager;
    private IServiceManager serviceManager;
    private ITMFStorageContext2 storageContext;

    public static void init(Application application, TMFBaseConfig config, InitCallback callback) {
        // instance is assigned only after doInit returns, so the callback, which doInit invokes,
        // runs while getInstance still throws.
        if (initStarted.compareAndSet(false, true)) {
            TmfBaseInitializer tmfBaseInitializer = new TmfBaseInitializer();
            tmfBaseInitializer.doInit(application, config, callback);
            instance = tmfBaseInitializer;
        }
    }

    public static TmfBaseInitializer getInstance() {
        if (instance == null) {
            // Thrown until the first init call has finished doInit and stored the instance.
            throw new IllegalStateException("Please call TMFBase.init first.");
        }
        return instance;
    }

    private void registerSdkInfo() {
        // Registers this SDK's name and a fixed version string with the listener registry; it
        // carries no extra data.
        SdkInfoListenerMgr.register(new ISdkInfoListener() {

            @Override
            public String sdkName() {
                return "TMF_SDK";
            }

            @Override
            public String sdkVersion() {
                return "3.0.1.9";
            }

            @Override
            public String moduleName() {
                return "TMF_SDK";
            }

            @Override
            public JSONObject sdkExtra() {
                return null;
            }
        });
    }

    public TMFBaseConfig getConfig() {
        return config;
    }

    public ITMFConfigManager getConfigManager() {
        return configManager;
    }

    public IShark getShark() {
        return config.getShark();
    }

    public ITMFStorageContext getStorageContext() {
        // This is only registered when initStorageContext manages to create a TMFStorageContext.
        // The shark path with custom id "default" and the fallback path register only
        // ITMFStorageContext2.
        ITMFStorageContext storageContext = serviceManager.getService(ITMFStorageContext.class);
        return storageContext;
    }

    public ITMFStorageContext2 getStorageContext2() {
        ITMFStorageContext2 storageContext = serviceManager.getService(ITMFStorageContext2.class);
        return storageContext;
    }

    public boolean isDebug() {
        return config.isDebug();
    }

    /**
     * Uses the ids of an already-built shark instance; if reading them throws, the ids stay
     * "default" and 0. That "default" id skips the storage library and goes straight to
     * DefaultStorageContext. Unlike the config-file path, this path does not register the config
     * manager as a service.
     */
    private boolean initWithShark(Application application, TMFBaseConfig config, String sharkPkgName) {
        L.info("initWithShark");
        IShark shark = config.getShark();
        String customId = "default";
        int productId = 0;
        try {
            customId = shark.getCustomId();
            productId = shark.getProductId();
        } catch (Throwable ignored) {
        }
        configManager = new FixedConfigManager(customId, productId);
        serviceManager = TMFServiceManager.createDefaultServiceManager(configManager.getEnvId());
        serviceManager.registerService(android.app.Application.class, application);
        if (TextUtils.equals(customId, "default")) {
            initDefaultStorageContext(application);
        } else {
            initStorageContext(application, customId, productId, config.getMigrateType(), sharkPkgName);
        }
        return true;
    }

    /**
     * Takes the ids straight from SharkConfigInfo and always attempts the storage library, even
     * when the custom id is "default".
     */
    private boolean initWithSharkConfigInfo(Application application, TMFBaseConfig config, String sharkPkgName) {
        L.info("initWithSharkConfigInfo");
        SharkConfigInfo sharkConfigInfo = config.getSharkConfigInfo();
        configManager = new FixedConfigManager(sharkConfigInfo.customId, sharkConfigInfo.productId);
        serviceManager = TMFServiceManager.createDefaultServiceManager(configManager.getEnvId());
        serviceManager.registerService(Application.class, application);
        initStorageContext(application, sharkConfigInfo.customId, sharkConfigInfo.productId, config.getMigrateType(), sharkPkgName);
        return true;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Tries the newer getInstanceWithInit first and falls back to the older init when it throws.
     * It then fetches the instance by ids, falls back to the no-argument getInstance, and wraps
     * the result for ITMFStorageContext2. Any failure along the way leaves DefaultStorageContext
     * in use, and ITMFStorageContext2 is registered on every path through this method.
     */
    private void initStorageContext(Application application, String customId, int productId, MigrateType2 type, String sharkPkgName) {
        boolean created;
        // Prefer the newer init API, fall back to the old one
        try {
            TMFStorageContext.getInstanceWithInit(application.getApplicationContext(), customId, productId, sharkPkgName, 0, MigrateType.valueOf(type.value()));
            L.info("storage context created with getInstanceWithInit.");
            created = true;
        } catch (Throwable t) {
            try {
                TMFStorageContext.init(application.getApplicationContext(), customId, productId, sharkPkgName, 0, MigrateType.valueOf(type.value()));
                L.info("storage context created with old init.");
                created = true;
            } catch (Throwable ignored) {
                created = false;
            }
        }
        if (created) {
            try {
                ITMFStorageContext storageContext;
                try {
                    storageContext = TMFStorageContext.getInstance(customId, productId);
                } catch (Throwable ignored) {
                    storageContext = TMFStorageContext.getInstance();
                    L.info("storage context created with old getInstance.");
                }
                serviceManager.registerService(ITMFStorageContext.class, storageContext);
                this.storageContext = new StorageContextWrapper(storageContext);
            } catch (Throwable t) {
                // A failure while fetching or registering the instance also switches to the
                // default context below.
                created = false;
            }
        }
        if (!created) {
            this.storageContext = new DefaultStorageContext(application.getApplicationContext());
            L.error("storage context create failed, use default.");
        }
        serviceManager.registerService(ITMFStorageContext2.class, this.storageContext);
    }

    public int getBuildNo() {
        return config.getBuildNo();
    }

    /**
     * Prefers an explicit config file over the asset name. A creation error or an invalid manager
     * is held back rather than thrown at once, so the service manager and storage context are
     * still set up. In that case it falls back to FixedConfigManager("default", 0), whose env id
     * is "default_0", and only then rethrows so doInit marks the init as failed.
     */
    private boolean initWithConfigFile(Application application, TMFBaseConfig config, String sharkPkgName) throws Exception {
        L.info("initWithConfigFile");
        Exception ie = null;
        try {
            if (config.getConfigFile() != null) {
                configManager = TMFConfigManagerFactory.createConfigManager(application.getApplicationContext(), config.getConfigFile());
            } else {
                configManager = TMFConfigManagerFactory.createConfigManager(application.getApplicationContext(), config.getConfigAssetName());
            }
        } catch (Exception ex) {
            ie = ex;
        }
        if (configManager == null || !configManager.isValid()) {
            configManager = new FixedConfigManager("default", 0);
            // Keeps the factory's own exception when there was one, so the callback reports its
            // message rather than this generic one.
            if (ie == null) {
                ie = new IllegalArgumentException("Invalid config, config file not exist or empty.");
            }
        }
        serviceManager = TMFServiceManager.createDefaultServiceManager(configManager.getEnvId());
        serviceManager.registerService(Application.class, application);
        serviceManager.registerService(ITMFConfigManager.class, configManager);
        initStorageContext(application, configManager.getCustomId(), configManager.getProductId(), config.getMigrateType(), sharkPkgName);
        if (ie != null) {
            throw ie;
        }
        return true;
    }

    /**
     * Used when shark reports the "default" custom id; it logs the same error text as a failed
     * storage creation.
     */
    private void initDefaultStorageContext(Application application) {
        L.error("storage context create failed, use default.");
        this.storageContext = new DefaultStorageContext(application.getApplicationContext());
        serviceManager.registerService(ITMFStorageContext2.class, (DefaultStorageContext) this.storageContext);
    }

    private void doInit(Application application, TMFBaseConfig config, InitCallback callback) {
        this.application = application;
        this.config = config;
        // Enabling logs is best-effort; a Throwable from the core library is ignored.
        try {
            TMFBaseCore.setLogEnable(config.isDebug());
        } catch (Throwable ignored) {
        }
        boolean initSuccess = false;
        Exception initException = null;
        String sharkPkgName = SharkPkgNameProvider.getSharkPkgName(application);
        // The branches are exclusive and checked in this order, so a config holding both a shark
        // instance and a SharkConfigInfo uses the instance.
        try {
            if (config.getShark() != null) {
                initSuccess = initWithShark(application, config, sharkPkgName);
            } else if (config.getSharkConfigInfo() != null) {
                initSuccess = initWithSharkConfigInfo(application, config, sharkPkgName);
            } else {
                initSuccess = initWithConfigFile(application, config, sharkPkgName);
            }
        } catch (Exception ie) {
            initException = ie;
        }
        // These steps run even when the configuration phase failed, and an exception here replaces
        // any earlier error. Example: a missing config file leaves initSuccess false with the
        // IllegalArgumentException held; if setupShark then throws, its message is what
        // onInitFailed receives.
        try {
            DateUtils.init(application.getApplicationContext());

            // Receives whichever storage context the first phase left in the field, either the
            // wrapper or the default.
            setupLogger(config, storageContext);

            registerSdkInfo();

            setupShark(application, config, sharkPkgName);

            // Must follow setupShark, which in the SharkConfigInfo and config-file cases stores
            // the newly started shark in config.
            ColorLogger.setShark(config.getShark());

            try {
                // Cipher initialisation failures are printed and do not fail the init.
                TMFCipher.init(application);
            } catch (Throwable t) {
                t.printStackTrace();
            }

            TMFBaseCore.setBuildNo(getBuildNo());
        } catch (Exception e) {
            initException = e;
            initSuccess = false;
        }

        if (initSuccess) {
            Log.d("TMF_FRAMEWORK", "TMFBase init ok!");
            if (callback != null) {
                callback.onInitSuccess();
            }
        } else {
            String error = initException != null ? initException.getMessage() : "unknown exception";
            Log.e("TMF_FRAMEWORK", "TMFBase init failed! error message = " + error);
            if (callback != null) {
                callback.onInitFailed(error);
            }
        }
    }

    /**
     * Mirrors the configuration source chosen in doInit. An existing shark only gets its log
     * implementation replaced when it is still the default one. The other two sources start a new
     * shark, save it in config so getShark returns it, and start its TCP channel on activity
     * starts. In every branch the resulting shark is then registered as IShark and described to
     * the SDK info registry.
     */
    private void setupShark(Application application, final TMFBaseConfig config, final String sharkPkgName) {
        if (config.getShark() != null) {
            try {
                if (com.tencent.tmf.shark.utils.Log.isDefaultImpl()) {
                    com.tencent.tmf.shark.utils.Log.setLogImpl(new SharkLogImpl());
                }
            } catch (Throwable ignored) {
            }
        } else if (config.getSharkConfigInfo() != null) {
            IShark shark = SharkService.startSharkWith(application, config.getSharkConfigInfo(), sharkPkgName, new SharkLogImpl());
            config.setShark(shark);
            registerActivityCallbacks(application, shark);
        } else {
            // Hook passed to startSharkWith. It copies channel, build number and migrate type from
            // the base config, and the caller's own adjust callback runs last, so that callback
            // can override any of these values.
            ISharkConfigAdjustCallback adjustCallback = new ISharkConfigAdjustCallback() {
                @Override
                public void onAdjust(TMFSharkConfigInfo info) {
                    info.channel = config.getChannel();
                    info.buildNo = config.getBuildNo();
                    info.migrateType = config.getMigrateType();
                    if (config.getGuidRegisterInfoAdjustCallback() != null) {
                        try {
                            info.guidRegisterInfoAdjustCallback = config.getGuidRegisterInfoAdjustCallback();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    // One GMSSL context is created when either transport asks for it and is shared
                    // by the HTTP and TCP socket factories; each factory is set only for the
                    // transport that enabled it. Example: enabling only TCP sets
                    // tcpSSLSocketFactory and leaves httpSSLSocketFactory untouched.
                    boolean useGMSSL = config.isHttpUseGMSSL() || config.isTcpUseGMSSL();
                    if (useGMSSL) {

                        ITMFGMSSLContext gmsslContext = TMFGMSSLContextFactory.getGMSSLContext(TmfBaseInitializer.this.application, config.getGmsslConfig());
                        if (config.isHttpUseGMSSL()) {
                            info.httpSSLSocketFactory = new TMFLazySocketFactory(gmsslContext);
                        }
                        if (config.isTcpUseGMSSL()) {
                            info.tcpSSLSocketFactory = new TMFLazySocketFactory(gmsslContext);
                        }
                    }
                    if (config.getSharkConfigAdjustCallback() != null) {
                        config.getSharkConfigAdjustCallback().onAdjust(info);
                    }
                }
            };
            // This branch uses the configManager built by initWithConfigFile, including the
            // "default" fallback manager when the file was invalid.
            IShark shark = SharkService.startSharkWith(application, configManager, sharkPkgName, adjustCallback, new SharkLogImpl());
            config.setShark(shark);
            registerActivityCallbacks(application, shark);
        }
        serviceManager.registerService(IShark.class, config.getShark());
        SdkInfoListenerMgr.register(new ISdkInfoListener() {

            @Override
            public String sdkName() {
                return "shark";
            }

            @Override
            public String sdkVersion() {
                // Falls back to "unknown" if the shark library cannot report its version.
                try {
                    return SdkInfo.getSdkVersion();
                } catch (Throwable t) {
                    return "unknown";
                }
            }

            @Override
            public String moduleName() {
                return "shark";
            }

            @Override
            public JSONObject sdkExtra() {
                JSONObject json = new JSONObject();
                try {
                    // The server type is always reported as 0, and the package name is the one
                    // resolved at the start of doInit.
                    int serverType = 0;
                    json.putOpt("serverType", serverType);
                    json.putOpt("sharkPkg", sharkPkgName);
                } catch (JSONException je) {
                    je.printStackTrace();
                }
                return json;
            }
        });
    }

    /**
     * Installs the Android logger factory with the debug flag, then initialises colour logging
     * from the caller's ColorLogConfig or from a default built with the application and storage
     * context. The log key follows this precedence: a key already in the ColorLogConfig, else the
     * public key from the config manager's colour-log defaults, else none. Example: an empty
     * configured key with a non-empty default public key ends up using the public key.
     */
    private void setupLogger(TMFBaseConfig config, ITMFStorageContext2 storageContext) {
        TMFBaseLoggerFactory.setILoggerFactory(new AndroidLogLoggerFactory(config.isDebug()));
        serviceManager.registerService(ILoggerFactory.class, TMFBaseLoggerFactory.getILoggerFactory());

        ColorLogDefaultConfig colorLogDefaultConfig = ColorLogDefaultConfig.with(configManager);

        String logKey = "";
        if (!TextUtils.isEmpty(colorLogDefaultConfig.getPubKey())) {
            logKey = colorLogDefaultConfig.getPubKey();
        }
        ColorLogConfig colorLogConfig = config.getColorLogConfig();
        if (colorLogConfig == null) {
            colorLogConfig = ColorLogConfig.builder(application, storageContext).build();
        }
        if (TextUtils.isEmpty(colorLogConfig.getLogKey()) && !TextUtils.isEmpty(logKey)) {
            colorLogConfig.setLogKey(logKey);
        }
        ColorLogger.init(colorLogConfig);
    }

    /**
     * Static and ignores null inputs. Each call adds a new listener, every activity start asks
     * shark to start its TCP channel, and the other lifecycle events do nothing.
     */
    private static void registerActivityCallbacks(Application application, final IShark shark) {
        if (application == null || shark == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityStarted(Activity activity) {
                        shark.startTcpChannel();
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }
}
