/*
 * Each call starts one FileDownloader job whose file is named after the bid, with the expected md5
 * passed in the download config. Progress goes to the listener from the UI-thread callback.
 * Download success is reported from the background callback, and only after that is the processing
 * task queued. Failures reach onDownloadError on the main thread, with code 8 when the bid has no
 * temp dir. The UI-thread finish and error callbacks do nothing, so each outcome is handled once,
 * on the background side.
 */
package cytenex;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tmf.base.api.downloader.DownloadCallback;
import com.tencent.tmf.base.api.downloader.FileDownloader;
import com.tencent.tmf.base.api.downloader.entity.DownloadConfig;
import com.tencent.tmf.base.api.downloader.entity.DownloadError;
import com.tencent.tmf.base.api.downloader.entity.DownloadInfo;
import com.tencent.tmf.base.api.downloader.entity.DownloadProgressInfo;
import com.tencent.tmf.weboffline.impl.OfflineData;

/**
 * Downloads a package into the bid's temp dir and hands the result to OfflinePackageTask on
 * OfflineExecutor's business thread.
 */
public class PackageDownloader {
    private Context context;

    public PackageDownloader(Context context) {
        this.context = context;
    }

    /**
     * fileLastModify is passed unchanged to OfflinePackageTask for its patch check;
     * OfflinePackageTask also calls this again with a rewritten updateInfo when it falls back to
     * the full package.
     */
    public void download2(final UpdateInfo updateInfo, final long fileLastModify, final UpdateListener listener) {
        String filePath = OfflineData.getInstance().getOfflineTempDir(context, updateInfo.bid);
        String fileName = OfflineData.getDownloadFileName(updateInfo.bid);
        // Without a temp dir nothing is downloaded, and the result is download error 8.
        if (TextUtils.isEmpty(filePath)) {
            OfflineLog.logError("cannot get download filePath");
            if (listener != null) {
                notifyError(updateInfo.bid, updateInfo.url, 8, listener);
            }
            return;
        }

        OfflineLog.logInfo("download info md5{} md5 {}",updateInfo.bid, updateInfo.md5 );
        DownloadConfig config = new DownloadConfig(updateInfo.url, filePath, fileName, updateInfo.md5);
        OfflineLog.logInfo("download offline: {}", updateInfo.url);
        OfflineLog.logInfo("download offline path : {} {}", filePath , fileName);
        FileDownloader.get().download(config, new DownloadCallback() {
            @Override
            public void onProgressOnUiThread(DownloadProgressInfo progressInfo) {
                if (listener != null) {
                    // Progress is passed straight to the listener from the downloader's UI-thread
                    // callback, without posting.
                    listener.onDownloadProgress(updateInfo.bid,updateInfo.url,progressInfo.getProgress(), progressInfo.getTotalBytes());
                }
            }

            @Override
            public void onErrorOnUiThread(DownloadError error) {

            }

            @Override
            public void onFinishOnUiThread(DownloadInfo downloadEntity) {

            }

            @Override
            public void onFinishOnThread(DownloadInfo downloadEntity) {
                OfflineLog.logInfo("download succ bid={}", updateInfo.bid);
                if (listener != null) {
                    // Unlike the error paths, download success is reported directly on the
                    // downloader's thread, not posted to the main thread.
                    listener.onDownloadSuccess(updateInfo.bid,updateInfo.url);
                }

                OfflinePackageTask packageTask = new OfflinePackageTask(context, updateInfo, downloadEntity, fileLastModify, listener);
                // Processing runs on the business thread rather than on the downloader's callback
                // thread.
                OfflineExecutor.getInstance().postToBusinessThread(packageTask);
            }

            @Override
            public void onErrorOnThread(DownloadError error) {
                OfflineLog.logWarn("download fail {}, {}", error.toString(), updateInfo.toString());
                // The downloader's own error code and message go to the listener as given.
                notifyErrorWithMessage(updateInfo.bid, updateInfo.url, error.getCode(), error.getMessage(), listener);
            }
        });
    }

    /**
     * Used for the local error 8, which has no message, so the listener gets an empty string.
     */
    private void notifyError(String bid, String url, final int error, final UpdateListener listener) {
        if (listener != null) {
            OfflineExecutor.getInstance().postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDownloadError(bid, url, error, "");
                    }
                }
            });
        }
    }

    private void notifyErrorWithMessage(final String bid, final String url, final int error, final String message, final UpdateListener listener) {
        if (listener != null) {
            OfflineExecutor.getInstance().postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDownloadError(bid, url, error, message);
                    }
                }
            });
        }
    }
}
