/*
 * Listens for server pushes on command id 6237 through ConchService and turns each push into an
 * update check for a list of bids. The push bytes are decoded into NewCommonConchArgs, and the
 * first parameter is split into bids that go to UpdateManager.checkLatestUpdateBids, unless
 * downloadMode turns downloading off. Every decoded push is reported back with reportConchResult:
 * result 1 when the first parameter was non-empty, result 2 when it was empty or when anything in
 * the handler threw.
 */
package cytenex;

import Protocol.MConch.NewCommonConchArgs;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tmf.conch.api.ConchConfig;
import com.tencent.tmf.conch.api.ConchService;
import com.tencent.tmf.conch.api.IConchService;
import com.tencent.tmf.conch.api.JceStructUtil;
import com.tencent.tmf.shark.api.IShark;
import com.tencent.tmf.weboffline.api.OfflineManager;
import com.tencent.tmf.weboffline.api.callback.DefaultUpdateCallback;
import com.tencent.tmf.weboffline.api.entitiy.UpdateSetting;
import com.tencent.tmf.weboffline.impl.UpdateManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConchPushReceiver extends IConchService.IConchPushListener {
    private ConchService conchService;
    private UpdateManager updateChecker;
    /**
     * Set once from pushMode in the constructor; any value other than 1 or 3, including the
     * default 0, lets downloads run on any network.
     */
    private int downloadMode = 0; // 1 不下载 3 仅wifi下载

    public ConchPushReceiver(Context context, IShark shark, int pushMode) {
        updateChecker = new UpdateManager(context, OfflineManager.sConfig);
        downloadMode = pushMode;

        ConchConfig conchConfig = ConchConfig.builder(context)
                .setIShark(shark)
                .build();
        conchService = ConchService.with(conchConfig);
        // Registration comes after conchService, updateChecker and downloadMode are all assigned,
        // so a push delivered to this listener finds every field it uses already set.
        conchService.registerConchPush(6237, this);
        OfflineLog.logInfo("register conchPush init");
    }

    @Override
    public void onRecvPush(IConchService.ConchPushInfo conchPushInfo) {
        // A null push is only logged; no result is reported because there are no task ids to
        // report against.
        if (conchPushInfo == null) {
            OfflineLog.logError("ConchPushInfo is null");
            return;
        }
        try {
            // Collects the push identifiers into one log message, which is logged only once the
            // bids are known.
            StringBuilder ext = new StringBuilder();
            ext.append("Conch push received：\n")
                    .append("TaskId:").append(conchPushInfo.mTaskId).append("\n")
                    .append("TaskSeqno:").append(conchPushInfo.mTaskSeqno).append("\n")
                    .append("CmdId:").append(conchPushInfo.mConch.cmdId).append("\n")
                    .append("TraceId:").append(conchPushInfo.mTraceId).append("\n");

            byte[] params = conchPushInfo.mConch.params;
            // 新公共协议解开
            NewCommonConchArgs bizCommon = JceStructUtil.getJceStruct(params, new NewCommonConchArgs(), false);
            // Only the first element is read; an empty list makes get(0) throw and a null list
            // throws too, and both reach the catch below and are reported as result 2.
            ArrayList<String> cmdParams = bizCommon.newParam; //bids+bids
            if (!TextUtils.isEmpty(cmdParams.get(0))) {
                // split takes a regex, so the plus is escaped: "a+b" gives ["a", "b"]; a value of
                // only "+" gives an empty array, which skips the update check but is still
                // reported as result 1.
                String[] bids = cmdParams.get(0).split("\\+");

                if (bids != null && bids.length > 0) {
                    ext.append("bids: " + Arrays.toString(bids));
                    OfflineLog.logInfo(ext.toString());
                    List<String> bidList = new ArrayList<>();
                    // Copies the bids into a mutable list for the update manager.
                    bidList.addAll(Arrays.asList(bids));
                    OfflineLog.logInfo("onRecvPush downloadModeOnPush={}", downloadMode);
                    // Mode 1 skips the check entirely; the push is still acknowledged below with
                    // result 1.
                    if (downloadMode != 1) {
                        UpdateSetting updateSetting = new UpdateSetting();
                        // Push-triggered checks bypass the frequency limit and are marked as
                        // coming from a push; Wi-Fi-only applies only when the mode is 3.
                        updateSetting.ignoreFreqLimit = true;
                        updateSetting.downloadOnlyInWiFi = downloadMode == 3;
                        updateSetting.fromPush = true;
                        // Carries the push identifiers along with the update check so later work
                        // can be tied back to this push.
                        TaskExtInfo extInfo = new TaskExtInfo();
                        extInfo.taskId = conchPushInfo.mTaskId;
                        extInfo.taskSeqno = conchPushInfo.mTaskSeqno;
                        extInfo.traceId = conchPushInfo.mTraceId;
                        extInfo.cmdId = conchPushInfo.mConch.cmdId;
                        extInfo.conchSeqno = conchPushInfo.mConch.conchSeqno;
                        updateChecker.checkLatestUpdateBids(bidList, updateSetting, extInfo, new DefaultUpdateCallback());
                    } else {
                        OfflineLog.logInfo("download ignore");
                    }
                }
                // Result 1 is reported as soon as checkLatestUpdateBids returns, whatever the
                // outcome of the download it starts.
                conchService.reportConchResult(conchPushInfo.mTaskId, conchPushInfo.mTaskSeqno,
                        conchPushInfo.mConch.cmdId, conchPushInfo.mConch.conchSeqno, 3, 1, conchPushInfo.mTraceId);
            } else {
                ext.append("bids: null");
                OfflineLog.logInfo(ext.toString());
                conchService.reportConchResult(conchPushInfo.mTaskId, conchPushInfo.mTaskSeqno,
                        conchPushInfo.mConch.cmdId, conchPushInfo.mConch.conchSeqno, 3, 2, conchPushInfo.mTraceId);
            }
        } catch (Exception ex) {
            // Decode failures, a missing parameter list and errors thrown by the update call all
            // end here and are reported as result 2.
            OfflineLog.logWarn("onRecvPush parase conch exception={}", ex.toString());
            conchService.reportConchResult(conchPushInfo.mTaskId, conchPushInfo.mTaskSeqno,
                    conchPushInfo.mConch.cmdId, conchPushInfo.mConch.conchSeqno, 3, 2, conchPushInfo.mTraceId);
        }
    }
}
