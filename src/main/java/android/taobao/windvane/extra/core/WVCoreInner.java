/*
 * Loads and starts the UC WebView core once per process and tracks whether it became usable.
 * initWithContext leads to initUCCore, which checks its preconditions, claims the one-time start
 * flag and picks a download URL from CPU width and build type. setupUcCore then builds the SDK log
 * hook, sets the multi-process policies and hands off to startUcSetup. startUcSetup chooses a
 * bundled zip, an already extracted dex or a network download, adds shared options and starts the
 * SDK. SDK callbacks for success, switch, exception, progress, version checks and decompression
 * later update the shared flags (initStarted, initDone, ucCoreReady, ucErrorCode) and notify the
 * listeners added through registerWebView.
 */
package android.taobao.windvane.extra.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.UCParamData;
import android.taobao.windvane.config.WVCommonConfig;
import android.taobao.windvane.config.WVConfigManager;
import android.taobao.windvane.experiment.ExperimentManager;
import android.taobao.windvane.extra.setting.WVCoreSettings;
import android.taobao.windvane.extra.uc.ProcessFileLock;
import android.taobao.windvane.extra.uc.UCCoreZipPath;
import android.taobao.windvane.extra.uc.WVServiceWorkerClient;
import android.taobao.windvane.ha.HAReporter;
import android.taobao.windvane.ha.UCHAManager;
import android.taobao.windvane.monitor.WVMonitorService;
import android.taobao.windvane.service.WVEventService;
import android.taobao.windvane.thread.WVThreadPool;
import android.taobao.windvane.util.CommonUtils;
import android.taobao.windvane.util.ConfigStorage;
import android.taobao.windvane.util.EnvUtil;
import android.taobao.windvane.util.SharedCoreUtil;
import android.taobao.windvane.util.WVLog;
import android.taobao.windvane.webview.CoreEventListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.webkit.ValueCallback;

import com.taobao.uc.UCSoSettings;
import com.uc.webview.export.ServiceWorkerController;
import com.uc.webview.export.WebView;
import com.uc.webview.export.business.BusinessWrapper;
import com.uc.webview.export.cyclone.UCKnownException;
import com.uc.webview.export.extension.UCCore;
import com.uc.webview.export.internal.setup.UCMRunningInfo;
import com.uc.webview.export.utility.SetupTask;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Package-private singleton whose instance fields are shared between the caller of initWithContext
 * and the SDK callbacks, which may run on other threads.
 */
class WVCoreInner {

    private static final String TAG = "WVCore";
    /**
     * Read once when the class loads; onCorePrepared later passes it to UCCore.updateUCPlayer
     * after the core is ready.
     */
    private static final String playerUrl;
    private static WVCoreInner instance;
    /**
     * -1 means untouched, and initWithContext turns that into 2. createThickSetupTask sets 1 when
     * SoPathInjector succeeds and 0 when it fails, and runs the injection again on any value other
     * than 1.
     */
    private int soPathStatus = -1;
    /**
     * Stays null until the first registerWebView call that arrives before the core is active. The
     * copy-on-write list lets callbacks iterate it on other threads while new listeners are added.
     */
    private List<CoreEventListener> webViews;
    /**
     * Set in initUCCore before setup starts. createDownloadSetupTask reads it as the update URL,
     * so it must be chosen before startUcSetup runs.
     */
    String coreUrl = "";
    /**
     * Passed unchanged to the SDK as the SYSTEM_WEBVIEW option in startUcSetup.
     */
    private boolean useSystemWebView = false;
    /**
     * Both policies are computed by configMultiProcess from remote config and are then read by
     * startUcSetup, so configMultiProcess must run first.
     */
    private int webMultiPolicy = 0;
    private int gpuMultiPolicy = 0;
    /**
     * Keeps setServiceWorkerClient to one successful attempt; it goes back to false only when that
     * attempt throws.
     */
    private boolean serviceWorkerSet = false;
    /**
     * Picks the app_st_o value in the thick setup task: 2 when startup is not deferred, 1 when it
     * is.
     */
    private boolean startupDeferred = false;
    /**
     * Stays -1 until the log callback sees a UCKnownException, or until onCorePrepared sets it to
     * 0 on success.
     */
    private int ucErrorCode = -1;

    /**
     * Claimed with compareAndSet so only one caller runs setup. It is cleared again when setup
     * throws or when the download check refuses the network, which lets a later initWithContext
     * call try again.
     */
    private final AtomicBoolean initStarted = new AtomicBoolean(false);

    private final AtomicBoolean initDone = new AtomicBoolean(false);

    /**
     * Becomes true the first time core type 3 is seen by onCorePrepared or SwitchValueCallback. A
     * switch to core type 2 clears it.
     */
    private boolean ucCoreReady = false;

    static {
        playerUrl = UCSoSettings.getInstance().UC_PLAYER_URL;
    }

    /**
     * Creates the instance lazily under the class lock; the check inside the lock stops two
     * threads from each building one.
     */
    public static WVCoreInner getInstance() {
        if (instance == null) {
            synchronized (WVCoreInner.class) {
                if (instance == null) {
                    instance = new WVCoreInner();
                }
            }
        }
        return instance;
    }

    void setStartupDeferred(boolean startupDeferred) {
        this.startupDeferred = startupDeferred;
    }

    boolean isInitStarted() {
        return initStarted.get();
    }

    int getUcErrorCode() {
        return ucErrorCode;
    }

    /**
     * Sets the so-path status to 2 only when it is still untouched, so an outcome already recorded
     * by createThickSetupTask is kept.
     */
    boolean initWithContext(Context context) {
        if (soPathStatus == -1) {
            soPathStatus = 2;
        }
        return initUCCore(context);
    }

    /**
     * 初始化UC内核
     */
    private boolean initUCCore(Context context) {
        boolean initResult = false;
        // On the configured Android Q SDK level, when the block switch is on, returns false before
        // anything is claimed, so nothing is marked as started.
        if (CommonUtils.isAndroidQBlocked() && android.os.Build.VERSION.SDK_INT == GlobalConfig.androidQSdkInt) {
            WVLog.w(TAG, "Android Q暂时先通过开关屏蔽");
            return false;
        }
        // Missing keys or a null context print a stack trace and return false. initStarted is
        // still unclaimed at this point, so a later call can succeed.
        if (WVCoreSettings.getInstance().getCoreSetting().ucKeys == null) {
            AndroidRuntimeException androidRuntimeException = new AndroidRuntimeException(TAG + ": can not init uc core for uc key is null");
            androidRuntimeException.printStackTrace();
            return false;
        }
        if (context == null) {
            AndroidRuntimeException androidRuntimeException = new AndroidRuntimeException(TAG + ": can not init uc core for context is null");
            androidRuntimeException.printStackTrace();
            return false;
        }

        // Only the caller that flips the flag from false to true runs setup. Concurrent and later
        // callers fall through to the else branch and get true without waiting for, or checking,
        // the first outcome.
        if (initStarted.compareAndSet(false, true)) {
            WVLog.i(TAG, "init uc core");
            boolean is64bit = CpuArchUtils.is64Bit();
            // A 32-bit x86 device records the debug x86 URL and returns true without starting the
            // SDK. initStarted stays set and initDone stays false.
            if (!is64bit && CpuArchUtils.isCpuArch("x86")) {
                coreUrl = UCSoSettings.getInstance().UC_CORE_URL_DEBUG_X86;
                WVLog.i(TAG, "x86 arch, need not init uc core");
                return true;
            }
            if (EnvUtil.isDebug()) {
                // Debug builds use the debug core URLs and release builds use the release ones;
                // each picks the 64-bit or 32-bit URL from is64bit.
                coreUrl = is64bit ? UCSoSettings.getInstance().UC_CORE_URL_DEBUG_64 : UCSoSettings.getInstance().UC_CORE_URL_DEBUG_32;
                WVLog.i(TAG, "use 3.0 debug core, use 64bit = [" + is64bit + "]");
            } else {
                WVLog.i(TAG, "use 3.0 release core, use 64bit = [" + is64bit + "]");
                coreUrl = is64bit ? UCSoSettings.getInstance().UC_CORE_URL_64 : UCSoSettings.getInstance().UC_CORE_URL_32;
            }
            try {
                initResult = setupUcCore(WVCoreSettings.getInstance().getCoreSetting().ucKeys, context);
                // setupUcCore has already stored the same value in initDone; storing it again here
                // keeps the flag in line with what this method returns.
                initDone.set(initResult);
            } catch (Throwable tr) {
                /**
                 * 标记UC为不可用
                 */
                initStarted.set(false);
            }
        } else {
            WVLog.e(TAG, "uc core has been initialized");
            initResult = true;
        }

        return initResult;
    }

    /**
     * Returns true only when the SDK start was issued from a process other than the sandboxed or
     * GPU ones. Actual readiness arrives later through CorePreparedCallback.
     */
    private boolean setupUcCore(String[] providedKeys, Context context) {
        if (EnvUtil.isDebug()) {
            // start sdk debug
            UCCore.setPrintLog(true);
        }

        try {
            // Log config handed to the SDK: two flags, the sink callback and two "[all]" filters.
            // The callback reads indexes 1, 2 and 5 as message parts, 3 as a level letter, 4 as
            // the tag and 6 as an optional Throwable. For example, parts "a", "b" and "c" give the
            // message ":a:b:c".
            final Object[] logConfig = {
                    true,
                    false,
                    new ValueCallback<Object[]>() {
                        @Override
                        public void onReceiveValue(Object[] value) {
                            String msg = ":" + value[1] + ":" + value[2] + ":" + value[5];
                            if (value[6] != null) {
                                // Any UCKnownException sets ucErrorCode from its errCode. For code
                                // 3007 the callback also tries to load the webviewuc library
                                // itself, and if that load throws the code becomes 307.
                                if (value[6] instanceof UCKnownException) {
                                    UCKnownException ucKnownException = (UCKnownException) value[6];
                                    ucErrorCode = ucKnownException.errCode();
                                    if (ucErrorCode == 3007) {
                                        try {
                                            System.loadLibrary("webviewuc");
                                        } catch (Throwable t) {
                                            ucErrorCode = 307;
                                        }
                                    }
                                }
                                // The level letter picks the WVLog method; an unknown letter logs
                                // nothing but still reaches the uc.Loading report below.
                                if ("v".equals(value[3])) {
                                    WVLog.v((String) value[4], msg, (Throwable) value[6]);
                                } else if ("d".equals(value[3])) {
                                    WVLog.d((String) value[4], msg, (Throwable) value[6]);
                                } else if ("i".equals(value[3])) {
                                    WVLog.i((String) value[4], msg, (Throwable) value[6]);
                                } else if ("w".equals(value[3])) {
                                    WVLog.w((String) value[4], msg, (Throwable) value[6]);
                                } else if ("e".equals(value[3])) {
                                    WVLog.e((String) value[4], msg, (Throwable) value[6]);
                                }
                                // Whatever the level, entries tagged uc.Loading are also sent to
                                // HAReporter with tbNet "false" and the message.
                                if (TextUtils.equals("uc.Loading", (String) value[4])) {
                                    Map<String, Object> params = new HashMap<String, Object>(2);
                                    params.put("tbNet", "false");
                                    params.put("msg", msg);
                                    HAReporter.report("uc loading", params);
                                }
                            } else {
                                if ("v".equals(value[3])) {
                                    WVLog.v((String) value[4], msg);
                                } else if ("d".equals(value[3])) {
                                    WVLog.d((String) value[4], msg);
                                } else if ("i".equals(value[3])) {
                                    WVLog.i((String) value[4], msg);
                                } else if ("w".equals(value[3])) {
                                    WVLog.w((String) value[4], msg);
                                } else if ("e".equals(value[3])) {
                                    WVLog.e((String) value[4], msg);
                                }
                                if (TextUtils.equals("uc.Loading", (String) value[4])) {
                                    Map<String, Object> params = new HashMap<String, Object>(2);
                                    params.put("tbNet", "false");
                                    params.put("msg", msg);
                                    HAReporter.report("uc loading", params);
                                }
                            }
                        }
                    }, "[all]", "[all]"
            };
            // The sandboxed and GPU child processes skip setup and report false with initDone
            // false, so the SDK is started only from other processes.
            if (!TextUtils.equals(CommonUtils.getProcessName(context), context.getPackageName() + ":sandboxed_privilege_process0")
                    && !TextUtils.equals(CommonUtils.getProcessName(context), context.getPackageName() + ":sandboxed_process0")
                    && !TextUtils.equals(CommonUtils.getProcessName(context), context.getPackageName() + ":gpu_process")
            ) {
                // configMultiProcess must run before startUcSetup, because it fills webMultiPolicy
                // and gpuMultiPolicy, which are read there.
                configMultiProcess(context);
                boolean initDone = startUcSetup(providedKeys, context, logConfig);
                this.initDone.set(initDone);
                return initDone;
            } else {
                initDone.set(false);
                return false;
            }
        } catch (Exception e) {
            // Any Exception raised while building the config or checking the process name counts
            // as a failed init and returns false.
            initDone.set(false);
            return false;
        }
    }

    /**
     * Source order: a bundled zip comes first, then an extracted dex file, then a network
     * download. Every choice receives the same shared options below.
     */
    private boolean startUcSetup(final String[] providedKeys, Context context, Object[] logConfig) {
        final boolean debuggable = TextUtils.equals("true", UCSoSettings.getInstance().UC_DEBUGGABLE);
        SetupTask setupTask = null;
        boolean existsLocalZipFile = hasLocalZip(context);
        if (existsLocalZipFile) {
            //内置后打印提示信息
            if (TextUtils.equals("thick", UCSoSettings.getInstance().UC_CORE_TYPE)) {
                WVLog.i(TAG, "当前内置厚集成、" + (debuggable ? "" : "不") + "可调试内核");
                setupTask = createThickSetupTask(context);
            } else if (TextUtils.equals("thin", UCSoSettings.getInstance().UC_CORE_TYPE)) {
                WVLog.i(TAG, "当前内置薄集成、" + (debuggable ? "" : "不") + "可调试内核");
                setupTask = createThinSetupTask(context);
            } else {
                WVLog.i(TAG, "当前内置海外薄集成、" + (debuggable ? "" : "不") + "可调试内核");
                setupTask = createThinSetupTask(context);
            }
        } else if (hasExtractedCore(context)) {
            setupTask = createDexFileSetupTask(context);
            WVLog.i(TAG, "当前内置外部解压内核");
        } else {
            setupTask = createDownloadSetupTask(context);
            if (TextUtils.equals("thick", UCSoSettings.getInstance().UC_CORE_TYPE)) {
                WVLog.i(TAG, "当前下载厚集成、" + (debuggable ? "" : "不") + "可调试内核");
            } else if (TextUtils.equals("thin", UCSoSettings.getInstance().UC_CORE_TYPE)) {
                WVLog.i(TAG, "当前下载薄集成、" + (debuggable ? "" : "不") + "可调试内核");
            } else {
                WVLog.i(TAG, "当前下载海外薄集成、" + (debuggable ? "" : "不") + "可调试内核");
            }
            WVLog.i(TAG, "下载内核地址：" + coreUrl);
        }
        // The thick and thin builders catch their own exceptions and return null; a plain
        // context-only task is then used so the shared options can still be applied.
        if (setupTask == null) {
            setupTask = UCCore.setup("CONTEXT", context.getApplicationContext());
        }
        try {
            // Applies the multi-process policies, keys, log config and remote-config values,
            // registers the exception, success and switch callbacks, then makes this task the
            // default and starts it.
            setupTask
                    .setup("webview_multi_process", webMultiPolicy)
                    .setup("gpu_process_mode", gpuMultiPolicy)
                    .setup("webview_multi_process_fallback_timeout", WVConfigManager.getInstance().getUCConfig().multiProcessFallbackTimeout)
                    .setup("webview_multi_process_enable_service_speedup", WVConfigManager.getInstance().getUCConfig().enableServiceSpeedup)
                    .setup("ucm_multi_process_startup_timeout", WVConfigManager.getInstance().getUCConfig().multiProcessStartupTimeout)
                    .setup("provided_keys", providedKeys)
                    .setup("VIDEO_AC", true)
                    .setup("AC", true)
                    .setup("core_ver_excludes", WVConfigManager.getInstance().getUCConfig().coreVerExcludes)
                    .setup("MULTI_CORE_TYPE", true)
                    .setup("SYSTEM_WEBVIEW", useSystemWebView)
                    .setup("WEBVIEW_POLICY", 2)
                    .setup("loadPolicy", "SPECIFIED_ONLY")
                    .setup("VERIFY_POLICY", 0)
                    .setup("delete_core", 0)
                    .setup("log_conf", logConfig)
                    .setup("wait_fallback_sys", 4000)
                    //u4播放器开关
                    .setup("ucPlayer", WVConfigManager.getInstance().getUCConfig().ucPlayer)
                    .setup("skip_old_extra_kernel", WVConfigManager.getInstance().getUCConfig().skipOldExtraKernel)
                    .setup("sdk_international_env", WVCoreSettings.getInstance().getCoreSetting().internationalEnv)
                    .setup("startup_policy",WVConfigManager.getInstance().getUCConfig().startupPolicy)
                    .setup("PRIVATE_DATA_DIRECTORY_SUFFIX", getProcessSuffix())
                    .onEvent("exception", new ExceptionValueCallback())
                    .onEvent("success", new CorePreparedCallback(System.currentTimeMillis()))
                    .onEvent("switch", new SwitchValueCallback())
                    .setAsDefault().start();

            // True only means start() returned without throwing; readiness is reported later
            // through the success callback.
            return true;
        } catch (Throwable tr) {
            // A throw while configuring or starting tells every registered listener that init
            // failed.
            onUcInitFailed();
            return false;
        }
    }

    /**
     * Tells each queued listener that init failed and clears initDone. initStarted is left set, so
     * initUCCore will not run setup again.
     */
    private void onUcInitFailed() {
        if (webViews != null) {
            for (CoreEventListener webViewClazz : webViews) {
                webViewClazz.onUCCoreInitFailed();
            }
        }
        initDone.set(false);
    }

    /**
     * 初始化UC 厚内核实例
     */
    private SetupTask createThickSetupTask(Context context) {
        // Re-runs the so path injection on every thick setup until one attempt has succeeded.
        if (soPathStatus != 1) {
            WVLog.i(TAG, "so path compensation injection");
            SoPathInjector soPathInjector = SoPathInjector.getInstance();
            soPathStatus = soPathInjector.inject(context) ? 1 : 0;
        }
        SetupTask setupTask = null;
        try {
            Context appContext = context.getApplicationContext();
            String zipFilePath = UCCoreZipPath.getInstance().getZipFilePath(appContext);
            String suffix = getProcessSuffix();
            WVLog.w(TAG, "initUCLibByThick7Z core7ZFilePath: " + zipFilePath + " processSuffix: " + suffix);
            // Points the SDK at the bundled 7z file and hands it CoreDecompressor to do the
            // extraction. Thread creation is turned off and the startup option is taken from
            // startupDeferred.
            setupTask = UCCore.setup("CONTEXT", context.getApplicationContext())
                    .setup("ucmZipFile", zipFilePath)
                    .setup("o_zio_file_type", "7z")
                    .setup("bo_dec_cl", new CoreDecompressor(context))
                    .setup("THICK_INTEGRATION", true)
                    .setup("app_st_o", !startupDeferred ? 2 : 1)
                    .setup("setup_create_thread", false);
        } catch (Exception e) {
            WVLog.w(TAG, "UCCore init fail " + e.getMessage());
        }
        return setupTask;
    }

    /**
     * 解压zip
     */
    private SetupTask createThinSetupTask(final Context context) {
        SetupTask setupTask = null;
        String zipFile = UCCoreZipPath.getInstance().getZipFilePath(context);
        String dexPath = getDexPath(context);
        String uncompressedUCDexPath = getExtractDir(context, zipFile);
        // When the stored dex path is the same directory this zip extracts to, an empty old-dex
        // path is passed instead of pointing the SDK at that directory.
        if (dexPath.equals(uncompressedUCDexPath)) {
            dexPath = "";
        }
        WVLog.i(TAG, "UCSDK initUCLibBy7Z zipPath: " + zipFile);
        try {
            // Once the business layer reports success, the data directory of the loaded core is
            // saved. getDexPath returns it on the next start as the old dex path.
            setupTask = BusinessWrapper.setup("CONTEXT", context.getApplicationContext());
            setupTask
                    .setup("bo_dec_r_p", getExtractRootDir(context))
                    .setup("bo_f_u_dec_r_p", true)
                    .setup("first_use_sw", WVConfigManager.getInstance().getUCConfig().firstUseSw)
                    .setup("bo_new_ucm_zf", zipFile)
                    .setup("bo_new_ucm_z_type", "7z")
                    .setup("bo_old_dex_dp", dexPath)
                    .setup("bo_dex_old_dex_dir", isMainProcess())
                    .setup("bo_skip_io_dc", true)
                    .setup("bo_prom_sp_v_c_i", new VersionChecker())
                    .setup("bo_s_i_uc_core", new OnInitStart())
                    .setup("bo_dec_cl", new CoreDecompressor(context))
                    .onEvent("be_init_success", new ValueCallback<SetupTask>() {
                        @Override
                        public void onReceiveValue(SetupTask value) {
                            final UCMRunningInfo runningInfo = SetupTask.getTotalLoadedUCM();

                            if (runningInfo != null && runningInfo.ucmPackageInfo != null) {
                                saveDexPath(runningInfo.ucmPackageInfo.dataDir);
                            }
                        }
                    });
            // Passes the zip path as the core-version argument, so in host mode it is sent as
            // sc_cd_fp.
            setUcParam(zipFile);
        } catch (Exception e) {
            WVLog.w(TAG, "initUCLibBy7Z fail " + e.getMessage());
        }
        return setupTask;
    }

    /**
     * 加载外部dex
     */
    private SetupTask createDexFileSetupTask(final Context context) {
        // Loads the core from the dex path that WVCore reports; hasExtractedCore has already
        // checked that this file exists.
        return UCCore.setup("CONTEXT", context.getApplicationContext())
                .setup("dexFilePath", WVCore.getInstance().getDexFilePath());
    }


    /**
     * 下载
     */
    private SetupTask createDownloadSetupTask(final Context context) {
        SetupTask setupTask;
        // A null argument leaves sc_cd_fp out of the shared-core parameters for the download path.
        setUcParam(null);
        setupTask = UCCore.setup("CONTEXT", context.getApplicationContext())
                .setup("dlChecker", new NetworkDownloadChecker())
                .setup("ucmUpdUrl", coreUrl)
                .onEvent("updateProgress", new DownLoadCallback());
        return setupTask;
    }


    /**
     * Maps config strings to policies. Web "1" gives 1; web "2" gives 2 when WVCore supports
     * system multi-process and 1 otherwise; any other value, or a non-main process, gives 0. GPU
     * "1" gives 1 and "2" gives 2, but only in the main process on API 21 and above; in every
     * other case it is 0.
     */
    private void configMultiProcess(Context context) {
        String webMultiProcessConfig = String.valueOf(WVConfigManager.getInstance().getUCConfig().webMultiPolicy);
        String gpuMultiConfig = String.valueOf(WVConfigManager.getInstance().getUCConfig().gpuMultiPolicy);
        // When the GPU experiment is enabled, the experiment value for ucGpuMulti replaces the
        // config value, with the config value as the default.
        if (WVConfigManager.getInstance().getUCConfig().enableGpuMultiExperiment) {
            gpuMultiConfig = ExperimentManager.getInstance().getValue(
                    "ucGpuMulti", gpuMultiConfig);
        }
        boolean enableWebSandbox = TextUtils.equals("1", webMultiProcessConfig);
        boolean disableWebSanbox = TextUtils.equals("2", webMultiProcessConfig);
        boolean enableGPUProcess = TextUtils.equals("1", gpuMultiConfig);
        boolean disableGPUProcess = TextUtils.equals("2", gpuMultiConfig);

        if (isMainProcess()) {
            if (enableWebSandbox) {
                webMultiPolicy = 1;
            } else if (disableWebSanbox) {
                if (WVCore.getInstance().supportsSystemMultiProcess(context)) {
                    webMultiPolicy = 2;
                } else {
                    webMultiPolicy = 1;
                }
            }
            else{
                webMultiPolicy=0;
            }
        } else {
            webMultiPolicy = 0;
        }
        if (Build.VERSION.SDK_INT >= 21 && isMainProcess()) {
            if (enableGPUProcess) {
                gpuMultiPolicy = 1;
            } else if (disableGPUProcess) {
                gpuMultiPolicy = 2;
            } else {
                gpuMultiPolicy = 0;
            }

        } else {
            gpuMultiPolicy = 0;
        }
        WVLog.w(TAG, "UC多进程模式：webMultiPolicy=[" + webMultiPolicy + "], gpuMultiPolicy=[" + gpuMultiPolicy + "]");

        // Copies the resolved policies to WVCore so other code reads the same values that were
        // passed to the SDK.
        WVCore.getInstance().setWebMultiPolicy(webMultiPolicy);
        WVCore.getInstance().setGpuMultiPolicy(gpuMultiPolicy);
    }

    /**
     * 获取UC子进程后缀
     */
    private String getProcessSuffix() {
        // The main process uses suffix "0". Other processes use their name minus the package name
        // and separator; for example, package "pkg" with process "pkg:web" gives "web".
        if (isMainProcess()) {
            return "0";
        }
        String processSuffix = CommonUtils.getProcessName(GlobalConfig.context).substring(GlobalConfig.context.getPackageName().length() + 1);
        if (processSuffix == null || processSuffix.length() <= 0) {
            // An empty suffix throws, which aborts whichever setup path asked for the private data
            // directory suffix.
            throw new RuntimeException(String.format("%s getMultiProcessPrivateDataDirectorySuffix failure!Subprocess name: %s illegal.", TAG, CommonUtils.getProcessName(GlobalConfig.context)));
        }
        return processSuffix;
    }


    private String getDexPath(Context context) {
        // Returns the directory that a successful thin setup saved through saveDexPath under
        // WindVane/UC_PATH.
        String path = ConfigStorage.getString("WindVane", "UC_PATH");
        WVLog.i(TAG, "get dex path:[" + path + "]");
        return path;
    }

    private void saveDexPath(String path) {
        WVLog.i(TAG, "save dex path:[" + path + "]");
        ConfigStorage.putString("WindVane", "UC_PATH", path);
    }

    private String getExtractDir(Context context, String s) {
        return UCCore.getExtractDirPath(context, s);
    }

    private String getExtractRootDir(Context context) {
        return UCCore.getExtractRootDirPath(context);
    }

    private boolean isOldCoreVersion(String coreVersion) {
        if (TextUtils.isEmpty(WVConfigManager.getInstance().getUCConfig().oldCoreVersions)
                || TextUtils.isEmpty(coreVersion)) {
            return false;
        }
        try {

            String[] COMPATIABLE_COREVERSION_LIST = new String[]{
                    "3.16.1.*",
                    "3.16.2.1"
            };

            for (String s : COMPATIABLE_COREVERSION_LIST) {
                if (coreVersion.equals(s)) {
                    return false;
                }
                if (coreVersion.matches(s)) {
                    return false;
                }
            }

            String[] excludeCores = WVConfigManager.getInstance().getUCConfig().oldCoreVersions.split("\\^\\^");
            for (String version : excludeCores) {
                if (coreVersion.equals(version)) {
                    return true;
                }
                if (coreVersion.matches(version)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            WVLog.w(TAG, "checkOldCoreVersion exception " + e.getMessage());
            return true;
        }
    }

    /**
     * A null listener is ignored. If the core is already active, the listener is told at once and
     * not stored; otherwise it is queued once and told later by the prepared, switch or failure
     * paths.
     */
    public void registerWebView(CoreEventListener webView) {
        if (webView == null) return;
        if (isUcCoreActive()) {
            webView.onUCCorePrepared();
            return;
        }
        if (webViews == null) {
            webViews = new CopyOnWriteArrayList<CoreEventListener>();
        }
        if (!webViews.contains(webView)) {
            webViews.add(webView);
        }
    }

    private void onCorePrepared(Context appContext, long initStartTime) {
        WVLog.i(TAG, "UCSDK init onUCMCoreSwitched: " + WebView.getCoreType());
        // Runs only while ucCoreReady is false and core type is 3, so whichever of this method or
        // SwitchValueCallback gets there first does the notifying.
        if (!ucCoreReady && WebView.getCoreType() == 3) {
            WVLog.i(TAG, "CorePreparedCallback   isUCSDKSupport = true");
            ucCoreReady = true;
            ucErrorCode = 0;
            if (webViews != null) {
                for (CoreEventListener webView : webViews) {
                    webView.onUCCorePrepared();
                }
            }
            UCHAManager manager = new UCHAManager();
            manager.initHAParam(WVCoreSettings.getInstance().getCoreSetting().haAppKey, WVCoreSettings.getInstance().getCoreSetting().haAppVersion);

            if (WVMonitorService.getWvMonitorInterface() != null) {
                // Reports the time from callback creation to preparation; for example, a start at
                // 1000 ms and a prepared call at 3500 ms report 2500.
                WVMonitorService.getWvMonitorInterface().commitCoreInitTime(
                        System.currentTimeMillis() - initStartTime, String.valueOf(WVConfigManager.getInstance().getUCConfig().coreInitTimeThreshold));
            }

            WVEventService.getInstance().onEvent(3016);
            try {
                // Player update failures are only logged and do not affect core readiness.
                UCCore.updateUCPlayer(GlobalConfig.context, playerUrl, new NetworkDownloadChecker());
            } catch (Exception e) {
                WVLog.w(TAG, "UCCore update UCPlayer failed:" + e.getMessage());
            }
        }
    }

    /**
     * 判断是否在主进程中
     *
     * @return true: 主进程  false:子进程
     */
    private boolean isMainProcess() {
        // Asks CommonUtils on every call and logs the answer.
        boolean mainProcess = CommonUtils.isMainProcess(GlobalConfig.context);
        WVLog.i(TAG, "是否在主进程:" + mainProcess);
        return mainProcess;
    }


    /**
     * 检查网络状态
     *
     * @param context:
     * @return 返回 "2g" 、"3g"、"4g"、"WIFI"，无网络时返回 "null"，其余情况返回空串
     */
    private String getNetworkType(Context context) {
        // Wi-Fi and Ethernet both report "WIFI". Mobile subtypes not listed below, and other
        // connection types, leave the result as the empty string.
        String strNetworkType = "";
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (null == networkInfo) {
            strNetworkType = "null";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI|| networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
            strNetworkType = "WIFI";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            int networkType = networkInfo.getSubtype();
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    strNetworkType = "2g";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    strNetworkType = "3g";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    strNetworkType = "4g";
                    break;
            }
        }

        return strNetworkType;
    }

    private void setUcParam(String CDCoreVer) {
        UCParamData Authorization = WVConfigManager.getInstance().getUCConfig().ucParamData;
        // Runs only in host or client mode, and only when shared core is enabled with params
        // present or shared core is forced. Otherwise it just logs.
        if ((WVCommonConfig.COMMON_CONFIG.enableSharedCore && Authorization != null
                || GlobalConfig.getInstance().isSharedCoreForced())
                && (UCParamData.isHostMode() || UCParamData.isClientMode())) {
            try {
                JSONObject jsonObject = new JSONObject();
                // In host mode with no load policy set, and shared core not skipped, this writes
                // default values straight into the shared config object, so later reads see them
                // too.
                if (UCParamData.isHostMode() && TextUtils.isEmpty(Authorization.scLdpl) && !SharedCoreUtil.isSharedCoreSkipped()) {
                    Authorization.scLdpl = "sc_lshco";
                    Authorization.scUstwm = "1";
                }

                if (!TextUtils.isEmpty(Authorization.scUstwm)) {
                    jsonObject.put("sc_ustwm", Authorization.scUstwm);
                }

                // Host fields are added only when hasHostParams holds. Client fields below are
                // added under their own check and rewrite sc_ta_fp with the same source field.
                if (UCParamData.isHostMode() && Authorization.hasHostParams()) {
                    jsonObject.put("sc_ta_fp", Authorization.scTaFp);
                    jsonObject.put("sc_cpy", Authorization.scCpy);
                    jsonObject.put("sc_hucmv", Authorization.scHucmv);
                    jsonObject.put("sc_udst", Authorization.scUdst);
                    if (!TextUtils.isEmpty(CDCoreVer)) {
                        jsonObject.put("sc_cd_fp", CDCoreVer);
                    }
                }

                if (Authorization.hasClientParams()) {
                    jsonObject.put("sc_ta_fp", Authorization.scTaFp);
                    jsonObject.put("sc_taucmv", Authorization.scTaucmv);
                    jsonObject.put("sc_ldpl", Authorization.scLdpl);
                    jsonObject.put("sc_pkgl", Authorization.scPkgl);
                }

                // The SDK receives the JSON as one string with the prefix "JSON_CMD"; any failure
                // is logged and setup continues.
                String key = "JSON_CMD" + jsonObject.toString();
                WVLog.e(TAG, key);
                UCCore.setParam(key);
            } catch (Throwable e) {
                WVLog.w(TAG, "failed to setup uc param", e);
            }
        } else {
            WVLog.v(TAG, "not taobao, or shared core disabled by config, or uc param is empty.");
        }
    }

    /**
     * UC serviceworker调用
     */
    void setServiceWorkerClient() {
        // Marks the work done even when getInstance returns null, so a null controller is not
        // tried again. A throw clears the flag so a later call can retry.
        if (!serviceWorkerSet) {
            try {
                WVLog.e(TAG, "start to set ServiceWorker client");
                ServiceWorkerController controller = ServiceWorkerController.getInstance();
                if (controller != null) {
                    controller.setServiceWorkerClient(new WVServiceWorkerClient());
                }
                serviceWorkerSet = true;
            } catch (Throwable t) {
                serviceWorkerSet = false;
                WVLog.v(TAG, "failed to set ServiceWorker client");
            }
        }
    }

    /**
     * Needs both the stored ready flag and a live check that the current core type is 3.
     */
    boolean isUcCoreActive() {
        return ucCoreReady && (WebView.getCoreType() == 3);
    }

    boolean hasLocalZip(Context context) {
        String filePath = UCCoreZipPath.getInstance().getZipFilePath(context);
        return new File(filePath).exists();
    }

    /**
     * Needs a non-null context and a non-empty dex path from WVCore before it checks the file.
     */
    boolean hasExtractedCore(Context context) {
        if (context != null
                && !TextUtils.isEmpty(WVCore.getInstance().getDexFilePath())) {
            return new File(WVCore.getInstance().getDexFilePath()).exists();
        }
        return false;
    }

    /**
     * ucsdk网络条件检查
     */
    private final class NetworkDownloadChecker implements Callable<Boolean> {

        @Override
        public Boolean call() throws Exception {
            return checkDownloadEnv();
        }

        public Boolean checkDownloadEnv() throws Exception {
            final String ntkType = getNetworkType(GlobalConfig.context);
            boolean is4GDownloadAllow = WVCoreSettings.getInstance().getCoreSetting().allow4GDownload && TextUtils.equals("4g", ntkType);
            boolean isWifi = TextUtils.equals("WIFI", ntkType);
            boolean downloadAllowed = is4GDownloadAllow || isWifi;
            if (!downloadAllowed) {
                initStarted.set(false);
                initDone.set(false);
                WVLog.w("UCCore", "current env cannot download u4 core");
            } else {
                WVLog.i("UCCore", "start download u4 core,is4G=[" + is4GDownloadAllow + "]");
            }

            return downloadAllowed;
        }
    }

    /**
     * UCSDK版本校验
     */
    private final class VersionChecker implements UCCore.Callable {
        /**
         * The SDK calls this through bo_prom_sp_v_c_i with a version string; the result is
         * isOldCoreVersion for that version.
         */
        @Override
        public Object call(Object value) throws Exception {
            return checkVersion((String) value);
        }

        public Boolean checkVersion(String value) {
            WVLog.i(TAG, "version callable value:" + value);
            return isOldCoreVersion(value);
        }
    }


    /**
     * Unless the SDK reports init type bit_by_old_dex_dir, sets the global multi-process options.
     * The web option uses the raw config value in the main process and 0 elsewhere, not the
     * webMultiPolicy that configMultiProcess works out.
     */
    private class OnInitStart implements ValueCallback<Bundle> {
        @Override
        public void onReceiveValue(Bundle value) {
            WVLog.i(TAG, "on init start:[" + value + "]");
            if (value != null && !"bit_by_old_dex_dir".equals(value.getString("bo_init_type"))) {
                // 设置多进程策略
                UCCore.setGlobalOption("webview_multi_process", isMainProcess() ? WVConfigManager.getInstance().getUCConfig().webMultiPolicy : 0);
                UCCore.setGlobalOption("webview_multi_process_fallback_timeout", WVConfigManager.getInstance().getUCConfig().multiProcessFallbackTimeout);

                UCCore.setGlobalOption("webview_multi_process_enable_service_speedup", WVConfigManager.getInstance().getUCConfig().enableServiceSpeedup);
            }
        }
    }

    /**
     * 解压so文件
     */
    private final class CoreDecompressor implements UCCore.Callable {

        private Context appContext;

        public CoreDecompressor(Context ctx) {
            appContext = ctx.getApplicationContext();
        }


        /**
         * A file lock in the cache directory serialises extraction across processes. The lock is
         * released in finally, and exceptions are logged and rethrown to the SDK.
         */
        public Boolean decompressCore(Bundle value) throws Exception {
            WVLog.e(TAG, "decompress parameters:" + value);

            final ProcessFileLock lock = new ProcessFileLock(appContext.getCacheDir() + "/.taobaoDec7zSo.lock");
            try {
                lock.lock();

                boolean result;
                long startTime = System.currentTimeMillis();

                if (isMainProcess()) {
                    WVLog.e(TAG, "init on main process, mark uc not init!");
                }

                String decDirPath = value.getString("decDirPath");
                String zipFilePath = value.getString("zipFilePath");
                String zipFileType = value.getString("zipFileType");
                boolean deleteAfterExtract = value.getBoolean("deleteAfterExtract");


                // Directory, zip path, type and delete flag come from the SDK's Bundle; the
                // boolean result goes back to the SDK unchanged.
                result = UCCore.extractWebCoreLibraryIfNeeded(appContext, zipFilePath, zipFileType, decDirPath, deleteAfterExtract);

                WVLog.e(TAG, "taobaoDec7zSo elapse " + (System.currentTimeMillis() - startTime));
                return result;
            } catch (Exception e) {
                WVLog.e(TAG, "catch exception ", e);
                throw e;
            } finally {
                lock.unlock();
            }
        }

        @Override
        public Object call(Object val) throws Exception {
            return decompressCore((Bundle) val);
        }
    }

    /**
     * Work runs on the WindVane thread pool. Every listener gets onCoreSwitch and event 3017
     * fires; if core type 3 shows up before readiness, listeners are also told the core is
     * prepared, while core type 2 clears the ready flag.
     */
    private class SwitchValueCallback implements ValueCallback<SetupTask> {
        @Override
        public void onReceiveValue(SetupTask value) {
            WVThreadPool.getInstance().execute(new Runnable() {
                public void run() {
                    if (webViews != null) {
                        for (CoreEventListener w : webViews) {
                            w.onCoreSwitch();
                        }
                    }
                    WVEventService.getInstance().onEvent(3017);
                    if (!ucCoreReady && WebView.getCoreType() == 3) {
                        WVEventService.getInstance().onEvent(3016);
                        WVLog.i(TAG, "UCSDK onUCMCoreSwitched: " + WebView.getCoreType());

                        if (webViews != null) {
                            for (CoreEventListener w : webViews) {
                                w.onUCCorePrepared();
                            }
                        }
                        ucCoreReady = true;
                        WVEventService.getInstance().onEvent(3016);
                    } else if (WebView.getCoreType() == 2) {
                        ucCoreReady = false;
                    }
                }
            });
        }
    }

    /**
     * startTime is fixed when startUcSetup registers the callback. Preparation is skipped when
     * GlobalConfig.context is null.
     */
    private class CorePreparedCallback implements ValueCallback<SetupTask> {
        long startTime = 0; // 内核初始化开始时间

        CorePreparedCallback(long startTime) {
            this.startTime = startTime;
        }

        @Override
        public void onReceiveValue(SetupTask value) {
            Context appContext = GlobalConfig.context;
            if (appContext == null) {
                return;
            }
            onCorePrepared(appContext, startTime);
        }
    }

    private final class DownLoadCallback implements ValueCallback<SetupTask> {
        @Override
        public void onReceiveValue(SetupTask value) {
            // Progress is passed to WVCore's init callback when one is set, and is always logged.
            int percent = value.getPercent();
            if (WVCore.getInstance().getInitCallback() != null) {
                WVCore.getInstance().getInitCallback().progress(percent);
            }
            WVLog.i("UCCore", "download progress:[" + percent + "]%");
        }
    }

    /**
     * Always marks init as failed. The init-error callback and the stack-trace log run only when
     * the task carries an exception, and any Throwable raised here is logged and swallowed.
     */
    private class ExceptionValueCallback implements ValueCallback<SetupTask> {
        @Override
        public void onReceiveValue(SetupTask value) {
            try {
                onUcInitFailed();

                if (value.getException() != null) {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    value.getException().printStackTrace(pw);

                    if (WVCore.getInstance().getInitCallback() != null) {
                        WVCore.getInstance().getInitCallback().initError();
                    }
                    WVLog.w(TAG, "UC ExceptionValueCallback : " + sw.toString());
                }
            } catch (Throwable tu) {
                WVLog.w(TAG, "UC ExceptionValueCallback Throwable : " + tu.getMessage());
            }
        }
    }

}
