package com.tencent.tmf.weboffline.api.callback;

import com.tencent.tmf.weboffline.api.entitiy.DownloadInfo;
import com.tencent.tmf.weboffline.api.entitiy.ProgressEntity;
import com.tencent.tmf.weboffline.api.entitiy.UpdateEntity;

import java.util.List;

/**
 * Outcome of an update check (OfflineManager.CHECK_CODE_*, with the updates for code 10), then of
 * each download (OfflineManager.DOWNLOAD_CODE_*). Called on the main thread.
 */
public interface IOfflineUpdateCallback {
    void update(int code, List<UpdateEntity> updates);

    void downloadProgress(ProgressEntity progress);

    void downloadFinish(DownloadInfo downloadInfo);
}
