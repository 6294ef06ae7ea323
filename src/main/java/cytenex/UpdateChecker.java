/*
 * Runs one update check for offline packages. scheduleCheckUpdate waits 0 or 5 s on the business
 * thread; checkUpdate then applies the Wi-Fi and frequency gates; buildRequest lists bids with
 * their local versions; sendRequest posts them as command 5001; parseResponse turns the reply into
 * cached UpdateInfo entries. Each gate that stops the check, and each outcome parseResponse
 * handles, reports exactly one integer code through notifyCallback, which posts to the business
 * thread. The lastModified map built with the request is carried along and reaches the callback
 * only with code 10.
 */
package cytenex;

import Protocol.OfflinePackage.CSOfflinePackage;
import Protocol.OfflinePackage.LPackageItem;
import Protocol.OfflinePackage.SCOfflinePackage;
import Protocol.OfflinePackage.UpdateItem;

import android.content.Context;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.tmf.shark.api.ISharkCallbackEx;
import com.tencent.tmf.shark.api.SharkExtra;
import com.tencent.tmf.weboffline.api.OfflineManager;
import com.tencent.tmf.weboffline.api.entitiy.OfflinePkg;
import com.tencent.tmf.weboffline.api.entitiy.UpdateSetting;
import com.tencent.tmf.weboffline.impl.OfflineCache;
import com.tencent.tmf.weboffline.impl.OfflineData;
import com.tencent.tmf.weboffline.impl.sp.impl.OfflineSp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Singleton that asks the server which offline packages need updating and reports one numeric
 * result code to an UpdateCheckCallback on the business thread.
 */
public class UpdateChecker {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile UpdateChecker instance = null;

    private UpdateChecker() {
    }

    /**
     * The unlocked first test skips synchronization once the instance exists; the second test
     * inside the lock stops two racing threads from each creating one.
     */
    public static UpdateChecker getInstance() {
        if (instance == null) {
            synchronized (UpdateChecker.class) {
                if (instance == null) {
                    instance = new UpdateChecker();
                }
            }
        }
        return instance;
    }

    //delay check update=5s
    public void scheduleCheckUpdate(final Context context, final List<OfflinePkg> offlinePkgs, final UpdateSetting setting, final TaskExtInfo taskExtInfo, final UpdateCheckCallback callback) {
        // ignoreDelay skips the wait; otherwise the check runs 5000 ms later as a task on the
        // business thread, so checkUpdate and everything it triggers start there.
        long delay = setting.ignoreDelay ? 0 : 5000;
        OfflineExecutor.getInstance().runOnBusinessThreadDelayed(new Runnable() {
            @Override
            public void run() {
                checkUpdate(context, offlinePkgs, setting, taskExtInfo, callback);
            }
        }, delay);
    }

    private void checkUpdate(final Context context, final List<OfflinePkg> offlinePkgs, UpdateSetting updateSetting, TaskExtInfo taskExtInfo, final UpdateCheckCallback callback) {
        OfflineLog.logInfo("checkUpdate, offlinePkgs={} UpdateSetting={}", offlinePkgs, updateSetting.toString());
        // Without a callback or context nothing is reported at all, unlike every later exit, which
        // sends a code.
        if (callback == null || context == null) {
            OfflineLog.logInfo("callback == null or context == null");
            return;
        }

        // This SharkExtra only carries the trace id into the early-exit callbacks; sendRequest
        // builds its own, and the reply supplies another.
        SharkExtra se = new SharkExtra()
                .putTraceId(taskExtInfo == null ? "" : taskExtInfo.traceId);
        //wifi检测
        if (updateSetting.downloadOnlyInWiFi && !NetworkUtils.isWifiConnected(context)) {
            // Code 2 means Wi-Fi is required but not connected; no request is sent and the
            // last-check time is not written.
            notifyCallback(callback, 2, null, null, se);
            OfflineLog.logWarn("checkUpdate, setting update only when wifi available，cannot access wifi，checkUpdate skipped!");
            return;
        }
        //频率限制
        if (!updateSetting.ignoreFreqLimit) {
            // The rate limit applies only to a single-bid check; a null, empty or multi-bid list
            // goes straight to the request.
            if (offlinePkgs != null && offlinePkgs.size() == 1) {
                //指定bid检测更新
                String bid = offlinePkgs.get(0).getBid();
                JSONObject config = OfflineData.getInstance().getConfig(context, bid);
                // Minimum interval in minutes: 10 unless the bid's config gives a frequency.
                long freq = 10;
                if (config != null) {
                    freq = config.optLong("frequency", 10);
                }
                long last = OfflineSp.getInstance().getOfflineLastCheckTime(bid);
                // Elapsed whole minutes by integer division, e.g. a last check 450000 ms ago gives
                // gap 7.
                long gap = (System.currentTimeMillis() - last) / (1000 * 60);
                boolean exists = FileUtils.exists(OfflineData.getInstance().getBizDir(context, bid));//基础包是否存在？
                // The limit applies only while the bid's base directory exists, so a missing
                // package is always checked; e.g. freq 10, gap 7 and an existing directory report
                // code 5 and stop.
                if (gap < freq && exists) {
                    OfflineLog.logWarn("checkUpdate, check update too fast, operation not available! freq={}mins,  time from last checkUpdate={}", freq, gap);
                    //频率限制不执行
                    notifyCallback(callback, 5, null, null, se);
                    return;
                }
            }
        }
        //记录最后更新时间数据
        OfflineSp.getInstance().putOfflineLastCheckTime(offlinePkgs);
        //开始检测更新
        UpdateRequest updateRequest = buildRequest(context, updateSetting.fromPush ? 1 : 0, offlinePkgs);
        // The last-check time is recorded before the request is built, so the next rate-limit test
        // counts from this attempt whatever the reply; fromPush gives request source 1, otherwise
        // 0.
        sendRequest(context, updateRequest, taskExtInfo, callback);
    }


    /**
     * 构建更新请求
     *
     * @param reqSource   请求来源
     * @param offlinePkgs 需要指定检测更新的biz
     */
    private UpdateRequest buildRequest(Context context, int reqSource, List<OfflinePkg> offlinePkgs) {
        // Collects per-bid last-modified times of local packages; it is not put into the request
        // but handed back through UpdateRequest for the success callback.
        Map<String, Long> lastModifies = new HashMap<>();
        CSOfflinePackage request = new CSOfflinePackage();
        request.reqSource = reqSource;
        request.bsdiff = 1;
        request.compressTwice = 1;
        request.itemList = new ArrayList<>();
        // A null or empty list means a full check: reqType 1 with every bid that has a local
        // version; a non-empty list gives reqType 0 with only those bids.
        if (offlinePkgs == null || offlinePkgs.size() == 0) {
            request.reqType = 1;
            //没有传递参数，则拉取全部更新
            Map<String, Integer> localVersions = OfflineData.getInstance().getLocalOfflineVersionsV2(context);
            lastModifies.putAll(OfflineData.getInstance().getOfflineLastModified(context));
            // A null version map leaves itemList empty while reqType stays 1.
            if (localVersions != null) {
                for (Map.Entry<String, Integer> entry : localVersions.entrySet()) {
                    String bid = entry.getKey();
                    Integer version = entry.getValue();
                    LPackageItem lPackageItem = new LPackageItem();
                    lPackageItem.strBid = bid;
                    lPackageItem.version = version;
                    request.itemList.add(lPackageItem);
                }
            }
        } else {
            //检测部分bid是否需要更新
            request.reqType = 0;
            // Duplicate bids in offlinePkgs produce duplicate request items, while lastModifies
            // keeps one entry per bid, the last value read.
            for (OfflinePkg p : offlinePkgs) {
                String bid = p.getBid();
                int localVersion = OfflineData.getInstance().getBizVersion(context, bid);
                lastModifies.put(bid, OfflineData.getInstance().getLocalZipLastModified(context, bid));
                LPackageItem lPackageItem = new LPackageItem();
                lPackageItem.strBid = bid;
                lPackageItem.version = localVersion;
                request.itemList.add(lPackageItem);
            }
        }

        UpdateRequest updateRequest = new UpdateRequest();
        updateRequest.request = request;
        updateRequest.lastModified = lastModifies;
        return updateRequest;
    }

    /**
     * 向服务器发送请求
     */
    private void sendRequest(final Context context, final UpdateRequest updateRequest, final TaskExtInfo taskExtInfo, final UpdateCheckCallback callback) {
        //network
        OfflineLog.logDebug("sendShark, {}", updateRequest.request.toString());
        // Only a non-empty trace id gets a SharkExtra; otherwise null is passed to the send call.
        SharkExtra se = null;
        if (taskExtInfo != null && !TextUtils.isEmpty(taskExtInfo.traceId)) {
            se = new SharkExtra();
            se.putTraceId(taskExtInfo.traceId);
        }
        // Command 5001 with a fresh SCOfflinePackage as the response template and a 60-second
        // timeout; the outcome is handled only inside onFinish.
        OfflineManager.sConfig.shark.sendSharkEx(5001,
                updateRequest.request,
                new SCOfflinePackage(),
                0,
                new ISharkCallbackEx() {
                    @Override
                    public void onFinish(int sequence, int cmdId, int retCode, int dataRetCode, JceStruct response, SharkExtra se) {
                        OfflineLog.logInfo("return shark, cmdId ={} seqNo={} retCode={} dataRetCode={} traceId={}",
                                cmdId, sequence, retCode, dataRetCode, se.getTraceId());
                        // The se here is the reply's, shadowing the one built above; its trace id
                        // is copied into the caller's TaskExtInfo, which the TaskReport objects in
                        // parseResponse receive.
                        if (taskExtInfo != null) {
                            taskExtInfo.traceId = se.getTraceId();
                        }

                        // A null response is kept as null so parseResponse can report code 11.
                        SCOfflinePackage scOfflinePackage = response == null ? null : (SCOfflinePackage) response;
                        parseResponse(context, retCode, dataRetCode, scOfflinePackage, updateRequest.lastModified, taskExtInfo, se, callback);
                    }
                }, 60 * 1000L,
                se);
    }

    /**
     * 解析返回结果
     */
    private void parseResponse(Context context, int sharkRetCode, int dataRetCode, SCOfflinePackage scOfflinePackage, Map<String, Long> lastModifies, TaskExtInfo taskExtInfo, SharkExtra se, UpdateCheckCallback callback) {
        // do/while(false) lets each failure break out right after sending its single code; only
        // the success path reaches the final notify and return.
        do {
            // Transport or data errors come first: 10005 from the data layer maps to 19, anything
            // else non-zero to 16, e.g. retCode 0 with dataRetCode 3 gives 16.
            if (sharkRetCode != 0 || dataRetCode != 0) { //离线协议返回0,其他均为错误
                OfflineLog.logWarn("parseOldProtocalUpdate, network error, retCode={} dataRetCode={}", sharkRetCode, dataRetCode);
                if (dataRetCode == 10005) {
                    notifyCallback(callback, 19, null, null, se);
                } else {
                    notifyCallback(callback, 16, null, null, se);
                }
                break;
            }
            if (scOfflinePackage == null) {
                OfflineLog.logWarn("parseOldProtocalUpdate, offline package is empty, scOfflinePackage == null");
                notifyCallback(callback, 11, null, null, se);
                break;
            } else {
                OfflineLog.logDebug("parseOldProtocalUpdate, offline content={}", OfflinePackageDescriber.describe(scOfflinePackage));
            }
            // Business return code: 10005 again maps to 19, any other non-zero value to 13.
            int scRetCode = scOfflinePackage.retCode;//业务返回码
            if (scRetCode != 0) {
                OfflineLog.logInfo("parseOldProtocalUpdate, error occurs，scRetCode={}", scRetCode);
                if (scRetCode == 10005) {
                    notifyCallback(callback, 19, null, null, se);
                } else {
                    notifyCallback(callback, 13, null, null, se);
                }
                break;
            }
            List<UpdateItem> updateItems = scOfflinePackage.offlinePackageList;
            // A null list counts as nothing to update and reports 8, the same code as a list with
            // no downloadable items.
            if (updateItems == null) {
                OfflineLog.logInfo("parseOldProtocalUpdate, offline package list is null, thinking content is up to date，scOfflinePackage.offlinePackageList={}", updateItems);
                notifyCallback(callback, 8, null, null, se);
                break;
            }
            List<UpdateInfo> infoList = new ArrayList<UpdateInfo>();
            int total = updateItems.size();
            for (int index = 0; index < total; index++) {
                UpdateItem item = updateItems.get(index);
                if (item == null) {
                    continue;
                }
                // Built before the bid check, but reported only on the delete and update paths
                // below; skipped items report nothing.
                TaskReport updateTask = new TaskReport(item.taskId, 0L, item.seqno, 0, se, item.strBid, taskExtInfo);
                String bid = item.strBid;
                if (TextUtils.isEmpty(bid)) {
                    OfflineLog.logInfo("parseOldProtocalUpdate, no bid, {}", String.format("(%d/%d)", index + 1, total));
                    continue;
                }
                int code = item.resCode;
                // A failing item is skipped on its own; the remaining items are still processed.
                if (code != 0) {//单个包错误
                    OfflineLog.logWarn("parseOldProtocalUpdate, non-zero error code，bid={} updateItem.resCode={}", bid, code);
                    continue;
                }
                //删除包，清理fallback信息
                boolean expire = item.expire == 1;
                // expire == 1 deletes the local package and its fallback base URL and reports a
                // delete, whether or not a new version follows.
                if (expire) {
                    boolean res = OfflineData.getInstance().deleteBid(context, bid);
                    OfflineSp.getInstance().removeFallbackBaseUrl(bid);
                    OfflineLog.logInfo("parseOldProtocalUpdate, deleting out-of-date package and fallback info bid={} {}", bid, res ? "success" : "fail");
                    updateTask.status = 0;
                    TaskReporter.getInstance().reportDelete(updateTask);
                }
                boolean isPatch = item.updateType == 2;
                // Fallback base URL, main path and root directory are stored unless the item is an
                // expiry with updateType 0, a pure deletion; empty values are not written.
                if (!expire || item.updateType != 0) {
                    String fallbackUrl = item.fbBaseUrl;
                    if (!TextUtils.isEmpty(fallbackUrl)) {
                        OfflineSp.getInstance().putFallbackBaseUrl(bid, fallbackUrl);
                    }
                    String mainPath = item.mainPath;
                    if (!TextUtils.isEmpty(mainPath)) {
                        OfflineSp.getInstance().putFallBackMainUrl(bid, mainPath);
                    }
                    String rootDirectory = item.rootDirectory;
                    if (!TextUtils.isEmpty(rootDirectory)) {
                        OfflineSp.getInstance().putFallBackRootDir(item.strBid, rootDirectory);
                    }
                }
                // Any non-zero updateType means a new package; 2 marks it as a patch.
                if (item.updateType != 0) {
                    String downloadUrl = item.url;
                    // Without a URL nothing is queued or added to infoList, yet the update is
                    // still reported to TaskReporter.
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        OfflineLog.logInfo("parseOldProtocalUpdate, seq={} bid={} isPatch={} downloadUrl={}", String.format("(%d/%d)", index + 1, total), bid, isPatch, downloadUrl);
                        OfflineLog.logInfo("update item bid={} md5={}", item.bid, item.md5);
                        UpdateInfo info = UpdateInfo.fromUpdateItem(item);
                        infoList.add(info);
                        // Each queued UpdateInfo also goes into OfflineCache, besides the list
                        // handed to the callback.
                        OfflineCache.get().add(info);
                    } else {
                        OfflineLog.logWarn("parseOldProtocalUpdate, seq={} bid={}, update found，downloadUrl is empty", String.format("(%d/%d)", index + 1, total), bid);
                    }
                    updateTask.status = 0;
                    TaskReporter.getInstance().reportUpdate(updateTask);
                } else {
                    OfflineLog.logInfo("parseOldProtocalUpdate, seq={} bid={}, no update found", String.format("(%d/%d)", index + 1, total), bid);
                    // updateType 0 records a last-update time for the bid instead; an expired item
                    // with updateType 0 also lands here after deletion.
                    OfflineSp.getInstance().putOfflineLastUpdateTime(bid);
                }
            }
            // Code 10 carries infoList and the request's lastModified map; otherwise the result is
            // 8 with nulls, e.g. three items all with updateType 0 give 8.
            if (infoList.size() > 0) {
                notifyCallback(callback, 10, infoList, lastModifies, se);
            } else {
                notifyCallback(callback, 8, null, null, se);
            }
            return;
        } while (false);
    }

    /**
     * 回调接口调用
     */
    private void notifyCallback(final UpdateCheckCallback callback, final int code, final List<UpdateInfo> updateInfos, final Map<String, Long> bidLastModifies, final SharkExtra sharkExtra) {
        // The callback runs from a posted task, so results arrive on the business thread after the
        // calling method has returned.
        OfflineExecutor.getInstance().postToBusinessThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCheckResult(code, updateInfos, bidLastModifies, sharkExtra);
                }
            }
        });
    }
}
