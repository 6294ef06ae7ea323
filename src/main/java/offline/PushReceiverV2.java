/*
 * Registers itself for offline-package pushes when built. For each push it collects the pushed
 * bids and, unless the push mode is 1, has its UpdateManager check those bids at once. Mode 3
 * limits the resulting downloads to Wi-Fi, and other modes allow any network.
 */
package offline;

import Protocol.OfflinePackage.SCPushCOfflinePackage;
import Protocol.OfflinePackage.UpdateItem;

import android.content.Context;

import com.tencent.tmf.shark.api.IShark;
import com.tencent.tmf.weboffline.api.BaseUpdateInfoListener;
import com.tencent.tmf.weboffline.api.OfflineManager;
import com.tencent.tmf.weboffline.api.callback.DefaultUpdateCallback;
import com.tencent.tmf.weboffline.api.entitiy.UpdateSetting;
import com.tencent.tmf.weboffline.impl.UpdateManager;

import cytenex.OfflineLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the shark pushes of protocol type 1 and checks the pushed packages, as the conch route
 * does: push mode 1 skips the check, 3 downloads on Wi-Fi only.
 */
public class PushReceiverV2 extends BaseUpdateInfoListener {
    private final UpdateManager updateManager;
    private final int downloadMode;

    public PushReceiverV2(Context context, IShark shark, int pushMode) {
        updateManager = new UpdateManager(context, OfflineManager.sConfig);
        downloadMode = pushMode;
        // Registration comes after both fields are set, because onUpdateInfoPush reads them.
        new PushRegistrar().registerPush(this);
    }

    @Override
    public void onUpdateInfoPush(SCPushCOfflinePackage push) {
        List<String> bids = new ArrayList<>();
        // A null package list yields no bids, and then no check is made.
        if (push.offlinePackageList != null) {
            for (UpdateItem item : push.offlinePackageList) {
                bids.add(item.strBid);
            }
        }
        OfflineLog.logInfo("onUpdateInfoPush bids={} downloadMode={}", bids, downloadMode);
        // Mode 1 only logs the push, and an empty bid list is also only logged.
        if (downloadMode != 1 && !bids.isEmpty()) {
            UpdateSetting setting = new UpdateSetting();
            // Checks started by a push skip the frequency limit and are marked as coming from a
            // push.
            setting.ignoreFreqLimit = true;
            setting.downloadOnlyInWiFi = downloadMode == 3;
            setting.fromPush = true;
            updateManager.checkLatestUpdateBids(bids, setting, null, new DefaultUpdateCallback());
        }
    }
}
