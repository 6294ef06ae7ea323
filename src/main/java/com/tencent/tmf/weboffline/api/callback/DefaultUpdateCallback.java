/*
 * Fallback update callback that only writes to the offline log: download completions at debug
 * level and update-check outcomes at info level, while progress events are dropped.
 * UpdateManager.loadUrlAsync passes it to the checks that a page load starts.
 */
package com.tencent.tmf.weboffline.api.callback;

import cytenex.OfflineLog;

import com.tencent.tmf.weboffline.api.entitiy.DownloadInfo;
import com.tencent.tmf.weboffline.api.entitiy.ProgressEntity;
import com.tencent.tmf.weboffline.api.entitiy.UpdateEntity;

import java.util.List;

public class DefaultUpdateCallback implements IOfflineUpdateCallback {
    @Override
    public void downloadFinish(DownloadInfo downloadInfo) {
        // downloadInfo must be non-null, since calling toString on null throws
        // NullPointerException.
        OfflineLog.logDebug("downloadFinish downloadInfo={}", downloadInfo.toString());
    }

    @Override
    public void downloadProgress(ProgressEntity progress) {
    }

    @Override
    public void update(int code, List<UpdateEntity> UpdateEntitys) {
        // 8: already up to date
        if (code == 8) {
            OfflineLog.logInfo("update, up to date");
        } else {
            OfflineLog.logInfo("update code={} updateInfos={}", code, UpdateEntitys == null ? null : UpdateEntitys.toString());
        }
    }
}
