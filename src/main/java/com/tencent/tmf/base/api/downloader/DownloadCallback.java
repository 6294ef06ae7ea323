package com.tencent.tmf.base.api.downloader;

import com.tencent.tmf.base.api.downloader.entity.DownloadError;
import com.tencent.tmf.base.api.downloader.entity.DownloadInfo;
import com.tencent.tmf.base.api.downloader.entity.DownloadProgressInfo;

/**
 * A download's progress and outcome. The outcome comes twice: first on the download thread, then
 * on the main thread.
 */
public interface DownloadCallback {
    void onProgressOnUiThread(DownloadProgressInfo progressInfo);

    void onFinishOnThread(DownloadInfo downloadInfo);

    void onFinishOnUiThread(DownloadInfo downloadInfo);

    void onErrorOnThread(DownloadError error);

    void onErrorOnUiThread(DownloadError error);
}
