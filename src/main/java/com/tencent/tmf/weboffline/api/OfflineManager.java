/*
 * Public entry point for offline web packages: a static init stores the application context and an
 * OfflineConfig in static fields, moves legacy storage, wires a push receiver chosen by protocol
 * type and unpacks bundled assets on a background thread. Instances wrap an UpdateManager built
 * from those static fields, so init must run before an instance is created. Update checks, URL
 * loading and request interception go through that UpdateManager. The static helpers for deletion,
 * versions, config and update time mostly post work to the OfflineExecutor business thread and
 * report through an optional SimpleCallback, with 0 for success and -1 for failure.
 */
package com.tencent.tmf.weboffline.api;

import android.content.Context;
import android.text.TextUtils;

import cytenex.BidParser;
import cytenex.ConchPushReceiver;
import offline.ConchRegistrar;
import cytenex.FileUtils;
import cytenex.OfflineExecutor;
import cytenex.OfflineLog;
import offline.PushHub;
import offline.PushReceiverV2;
import offline.PushRegistrar;

import com.tencent.tmf.base.api.compact.TMFBaseCompact;
import com.tencent.tmf.core.api.storage.MigrateTaskInfo;
import com.tencent.tmf.profile.api.ProfileManager;
import com.tencent.tmf.weboffline.api.callback.IOfflineUpdateCallback;
import com.tencent.tmf.weboffline.api.entitiy.TMFWebResourceResponse;
import com.tencent.tmf.weboffline.api.entitiy.UpdateSetting;
import com.tencent.tmf.weboffline.impl.OfflineData;
import com.tencent.tmf.weboffline.impl.UpdateManager;
import com.tencent.tmf.weboffline.impl.sp.impl.OfflineSp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 离线管理器
 *  1、使用前先调用init进行初始化
 *  2、loadUrlAysn: 异步方式加载页面
 *  3、getOfflinePath：直接获取离线包目录
 *  4、checkAllUpdate: 更新所有已下载的离线包
 *  5、checkLatestUpdate: 更新指定的离线包
 *  6、checkUpdateByUrl: 更新指定URL对应的离线包
 */
public class OfflineManager {
    /**
     * Guards init so that only the first call that passes validation applies config, migration,
     * push wiring and asset release; later calls are ignored, even with a different config.
     */
    private static boolean initialized = false;

    public static final String BID = "_bid";
    public static final String BIDS = "_bids";

    /**
     * Progress stages in the order they occur: an update check begins and ends, then a download
     * begins and ends.
     */
    public static final int OFFLINE_STATE_CHECK_UPDATE_BEGIN = 1;
    public static final int OFFLINE_STATE_CHECK_UPDATE_END = 2;
    public static final int OFFLINE_STATE_DOWNLOAD_BEGIN = 3;
    public static final int OFFLINE_STATE_DOWNLOAD_END = 4;

    /**
     * Result codes for a finished download: 0 is success and each other value names the step that
     * failed.
     */
    public static final int DOWNLOAD_CODE_SUCCESS = 0;
    public static final int DOWNLOAD_CODE_ERROR_UNPACK = 1;
    public static final int DOWNLOAD_CODE_ERROR_PATCH = 2;//增量包错
    public static final int DOWNLOAD_CODE_ERROR_DECRYPT = 3;
    public static final int DOWNLOAD_CODE_ERROR_OUTER_UNPACK = 4;//保存到沙盒外部解压出错
    public static final int DOWNLOAD_CODE_ERROR_S_FAIL = 5;
    public static final int DOWNLOAD_CODE_ERROR_FULL_PACKAGE_CHECK_FAIL = 6;//全包校验失败
    public static final int DOWNLOAD_CODE_ERROR_PATCH_DUPLICATE = 7;//patch文件重复下载
    public static final int DOWNLOAD_CODE_ERROR_FILE_PATH = 8;
    public static final int DOWNLOAD_CODE_OFFLINE_PACKAGE_PARSE = 9; //离线包解析失败


    /**
     * Check result codes are not contiguous (3, 4, 6, 7 and 9 are absent), so treat them as labels
     * and not as indexes.
     */
    public static final int CHECK_CODE_ERR_PARAM = 1;
    public static final int CHECK_CODE_ERR_NOT_WIFI = 2;
    public static final int CHECK_CODE_IGNORE_HAD_UPDATE_IN_A_SHORT_TIME = 5;
    public static final int CHECK_CODE_SUCC_NO_UPDATE = 8;
    public static final int CHECK_CODE_SUCC_CAN_UPDATE = 10;

    public static final int CHECK_CODE_ERR_RESP_NULL = 11;
    public static final int CHECK_CODE_ERR_RESP_PARSE_ERROR = 12;
    public static final int CHECK_CODE_ERR_RESP_RET_ERROR = 13;
    public static final int CHECK_CODE_ERR_RESP_NO_URL = 14;
    public static final int CHECK_CODE_ERR_URL_WITHOUT_BID = 15;
    public static final int CHECK_CODE_ERR_NETWORK_CHANNEL_ERROR  = 16;
    public static final int CHECK_CODE_ERR_RESP_SUBRET_ERROR = 17;
    public static final int CHECK_CODE_LOCAL_EXIST = 18;
    public static final int CHECK_CODE_RES_LIMIT = 19;

    /**
     * Shared by every instance and by the static helpers; both the constructor and init overwrite
     * it with the application context.
     */
    public static Context sAppContext = null;
    public static OfflineConfig sConfig = null;

    private UpdateManager core = null;


    /**
     * Reads sConfig when the instance is built, so an instance made before init gets a null config
     * and keeps it even after init runs.
     */
    public OfflineManager(Context context) {
        sAppContext = context.getApplicationContext();
        this.core = new UpdateManager(sAppContext, sConfig);
    }

    /**
     * 初始化离线包数据
     * @param context
     */
    @Deprecated
    public static void init(Context context) {
        // Same as calling the protocol-type overload with type 0.
        init(context, 0);
    }

    /**
     * Builds the config from the OfflineDefaultConfig singleton plus the given type; type 0
     * selects the first push path in init and any other value selects the second.
     */
    public static void init(Context context, int type) {
        OfflineConfig config = OfflineConfig.builder(TMFBaseCompact.getShark())
                .isCheckUpdateOnLoadUrl(OfflineDefaultConfig.getInstance().isCheckUpdateOnLoadUrl())
                .downloadModeOnPush(OfflineDefaultConfig.getInstance().getDownloadModeOnPush())
                .fallbackEnable(OfflineDefaultConfig.getInstance().isFallbackEnabled())
                .publicKey(OfflineDefaultConfig.getInstance().getPubKey())
                .quickVerify(OfflineDefaultConfig.getInstance().isQuickVerify())
                .devModel(OfflineDefaultConfig.getInstance().isDevModel())
                .protocalType(type)
                .build();
        init(context, config);
    }

    @Deprecated
    public static void registerUpdateInfoPush(IUpdateInfoPusher pusher, BaseUpdateInfoListener listener) {
        // Does nothing unless both the pusher and the listener are non-null.
        if (pusher != null && listener != null) {
            pusher.registerPush(listener);
        }
    }

    public static void init(Context context, OfflineConfig config) {
        // Validation runs before the initialized check, so null arguments throw even after a
        // successful init.
        if (context == null) {
            throw new IllegalArgumentException("init: 'context' must not be null!");
        }
        if (config == null) {
            throw new IllegalArgumentException("init: 'config' must not be null!");
        }

        if (!initialized) {
            // Must be assigned before migrateLegacyStorage, because that method passes sAppContext
            // to MigrateTaskInfo.createMigrateTask.
            sAppContext = context.getApplicationContext();
            sConfig = config;

            migrateLegacyStorage(context);

            if (config.getProtocalType() == 0) {
                // Stores 0 under profile key 2045 for protocol type 0 and 1 for any other type;
                // the receiver created next is not kept by this class.
                ProfileManager.getKeyValueProfileService().setKVProfileInt(2045, 0);
                new ConchPushReceiver(context, config.shark, config.getDownloadModeOnPush());
                PushHub.register(new ConchRegistrar());
            } else {
                ProfileManager.getKeyValueProfileService().setKVProfileInt(2045, 1);
                new PushReceiverV2(context, config.shark, config.getDownloadModeOnPush());
                PushHub.register(new PushRegistrar());
            }

            // Only posts the work, so init returns before the bundled assets have been released.
            releaseAssetsAsync(context);

            // Set only after every step above has finished; if a step throws, the flag stays false
            // and the next call repeats all steps.
            initialized = true;
        }
    }

    private static void migrateLegacyStorage(Context context) {
        // Moves the old "qbiz/" folder under the app's files dir into a "qbiz/" folder under the
        // storage context path, and moves the preferences file named after the package name plus
        // ".wo_che_upd", under the component name "Offline".
        File odlDir = new File(context.getFilesDir(), "qbiz/");
        MigrateTaskInfo taskInfo = MigrateTaskInfo.createMigrateTask(sAppContext)
                .addSpFile(context.getPackageName() + ".wo_che_upd")
                .addProductOtherFile(odlDir,
                        new File(TMFBaseCompact.getStorageContext(TMFBaseCompact.getShark()).getFilePath(),
                                "qbiz/"));

        TMFBaseCompact.getStorageContext(TMFBaseCompact.getShark()).migrateForComp("Offline",
                taskInfo);
    }

    private static void releaseAssetsAsync(final Context context) {
        OfflineExecutor.getInstance().postToBusinessThread(new Runnable() {
            @Override
            public void run() {
                OfflineData.getInstance().releaseFromAssets(context);
            }
        });
    }

    /**
     * Update checks are forwarded unchanged to the UpdateManager created in the constructor.
     */
    public void checkAllUpdate(UpdateSetting setting, IOfflineUpdateCallback callback) {
        this.core.checkAllUpdate(setting, callback);
    }

    /**
     * 升级一组离线包
     * @param bids
     * @param setting
     * @param callback
     */
    public void checkLatestUpdate(List<String> bids, UpdateSetting setting, IOfflineUpdateCallback callback) {
        // The list overload and the single-bid overload go to different UpdateManager methods.
        this.core.checkLatestUpdateBids(bids, setting, null,  callback);
    }

    /**
     * 升级一个离线包
     * @param bid
     * @param setting
     * @param callback
     */
    public void checkLatestUpdate(String bid, UpdateSetting setting, IOfflineUpdateCallback callback) {
        this.core.checkLatestUpdate(bid, setting, callback);
    }

    /**
     * 升级一个URL的离线包
     *
     * @param url
     * @param setting
     * @param callback
     */
    public void checkUpdateByUrl(String url, UpdateSetting setting, IOfflineUpdateCallback callback) {
        this.core.checkUpdateByUrl(url, setting, callback);
    }

    /**
     * 异步加载URL（需要先调用init初始化）
     *
     * @param url
     */
    public void loadUrlAysn(String url, SimpleCallback<String> callback) {
        this.core.loadUrlAsync(url, callback);
    }

    /**
     * Reads the OfflineData singleton directly and does not use core.
     */
    public String getOfflinePath(Context context, String bid) {
        return OfflineData.getInstance().getBizDir(context, bid);
    }

    public TMFWebResourceResponse shouldInterceptRequest(String url) {
        return this.core.shouldInterceptRequest(url);
    }

    /**
     * Runs on the business thread; the fallback base URL for the bid is removed only when the
     * deletion succeeded, and the listener, if any, gets 0 or -1.
     */
    public static void deleteBiz(Context context, final String bid, final SimpleCallback<Integer> listener) {
        OfflineExecutor.getInstance().postToBusinessThread(new Runnable(){
            @Override
            public void run() {
                boolean ret = OfflineData.getInstance().deleteBid(context, bid);
                if (ret) {
                    OfflineSp.getInstance().removeFallbackBaseUrl(bid);
                }
                if (listener != null) {
                    listener.callback(ret ? 0 : -1);
                }
                OfflineLog.logInfo("deleteBiz, ret={} bid={}", ret, bid);
            }
        });
    }

    /**
     * Runs on the caller's thread and returns only the bids whose deletion succeeded; a null or
     * empty list returns an empty list at once.
     */
    public static List<String> deleteBiz(Context context, List<String> bids) {
        List<String> successList = new ArrayList<>();
        if (bids == null || bids.size() == 0) {
            return successList;
        }
        for (String bid : bids) {
            boolean ret = OfflineData.getInstance().deleteBid(context, bid);
            if (ret) {
                successList.add(bid);
                OfflineSp.getInstance().removeFallbackBaseUrl(bid);
            }
            // Logged once per bid, whether it failed or succeeded.
            OfflineLog.logInfo("deleteBiz, ret={} bids={}", ret, bid);
        }

        return successList;
    }

    /**
     * Runs on the business thread; a directory whose path is empty counts as success, and the
     * shared-preference data is cleared whatever the outcome.
     */
    public static void deleteAllOfflineData(Context context, final SimpleCallback<Integer> listener) {
        OfflineExecutor.getInstance().postToBusinessThread(new Runnable(){
            @Override
            public void run() {
                boolean success = true;
                String html5Dir = OfflineData.getInstance().getOfflineHtml5Dir(context, "0");
                if (!TextUtils.isEmpty(html5Dir)) {
                    // A false result marks the whole operation as failed.
                    if (!FileUtils.checkDir(html5Dir, false)) {
                        success = false;
                    }
                }

                // the temp dir is only handled when the html5 dir went through
                String tempDir = OfflineData.getInstance().getOfflineTempDir(context, "0");
                if (!TextUtils.isEmpty(tempDir)) {
                    if (!success || !FileUtils.checkDir(tempDir, false)) {
                        success = false;
                    }
                }

                // Example: if the html5 dir fails, success turns false, the temp dir is left
                // alone, this still clears all stored preferences, and the listener gets -1.
                OfflineSp.getInstance().clearAll();


                if (listener != null) {
                    listener.callback(success ? 0 : -1);
                }
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread.
     */
    public static void shrinkOfflinePackageByBusynessIds(Context context, List<String> bids) {
        OfflineData.getInstance().shrinkSpace(context, bids);
    }

    /**
     * Returns the first bid that BidParser finds in the URL, or null when it finds none.
     */
    public static String getBusinessId(String url){
        List<String> bids = BidParser.parseBids(url);
        if(bids !=null && bids.size()>0){
            return bids.get(0);
        }
        return null;
    }

    @Deprecated
    public static void releaseBizFromAssets(Context context, final String bid, final SimpleCallback<Integer> listener) {
        OfflineExecutor.getInstance().postToBusinessThread(new Runnable(){
            @Override
            public void run() {
                boolean ret = OfflineData.getInstance().releaseBizFromAssets(context, bid);
                if (listener != null) {
                    listener.callback(ret ? 0 : -1);
                }
            }
        });
    }

    /**
     * Synchronous; the int version is turned into its decimal text, for example 3 becomes "3".
     */
    public static String getBizVersion(Context context, String bid) {
        int ver = OfflineData.getInstance().getBizVersion(context, bid);
        OfflineLog.logInfo("getBizVersion, bid={} version={}", bid, ver);

        return "" + ver;
    }

    /**
     * Asynchronous form of the method above; the listener gets the same string form of the
     * version.
     */
    public static void getBizVersion(Context context, final String bid, final SimpleCallback<String> listener) {
        OfflineExecutor.getInstance().postToBusinessThread(new Runnable(){
            @Override
            public void run() {
                int ver =OfflineData.getInstance().getBizVersion(context, bid);
                if (listener != null) {
                    listener.callback("" + ver);
                }
                OfflineLog.logInfo("getBizVersion, bid={} version={}", bid, ver);
            }
        });
    }

    /**
     * Passes the JSONObject from OfflineData to the listener unchanged, then logs it.
     */
    public static void getBizConfig(Context context, final String bid, final SimpleCallback<JSONObject> listener) {
        OfflineExecutor.getInstance().postToBusinessThread(new Runnable(){
            @Override
            public void run() {
                JSONObject ret = OfflineData.getInstance().getConfig(context, bid);
                if (listener != null) {
                    listener.callback(ret);
                }
                OfflineLog.logInfo("getBizConfig, bid={} config={}", bid, ret);
            }
        });
    }

    /**
     * Reads the time from OfflineSp, so it reflects stored preferences and not the package files.
     */
    public static void getBizUpdateTime(Context context, final String bid, final SimpleCallback<Long> listener) {
        OfflineExecutor.getInstance().postToBusinessThread(new Runnable(){
            @Override
            public void run() {
                long time = OfflineSp.getInstance().getOfflineLastUpdateTime(bid);
                if (listener != null) {
                    listener.callback(time);
                }
                OfflineLog.logInfo("getBizUpdateTime, time={} bid={}", time, bid);
            }
        });
    }

    /**
     * The versions string comes from OfflineData as it is and is logged at debug level, not info.
     */
    public static void getLocalOfflineVersions(Context context, final SimpleCallback<String> listener) {
        OfflineExecutor.getInstance().postToBusinessThread(new Runnable(){
            @Override
            public void run() {
                String versions = OfflineData.getInstance().getLocalOfflineVersions(context);
                if (listener != null) {
                    listener.callback(versions);
                }
                OfflineLog.logDebug("getLocalOfflineVersions, versions={}", versions);
            }
        });
    }
}
