/*
 * Processes one finished download on the business thread and turns it into the unpacked package
 * for one bid. A version already present locally is reported as success straight away. Otherwise
 * the steps run in order: decrypt, quick md5 check, outer unzip, patch, inner unzip, full verify,
 * then record the update time. Each failing step reports its own error code to the listener on the
 * main thread and stops. A bad patch instead falls back to the full package: updateInfo is
 * rewritten and a new download starts, which runs this task again with isPatch false.
 */
package cytenex;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tmf.base.api.downloader.entity.DownloadInfo;
import com.tencent.tmf.weboffline.api.OfflineManager;
import com.tencent.tmf.weboffline.impl.OfflineData;
import com.tencent.tmf.weboffline.impl.OfflineVerifier;
import com.tencent.tmf.weboffline.impl.sp.impl.OfflineSp;

public class OfflinePackageTask implements Runnable {
    private DownloadInfo downloadInfo;
    private UpdateInfo updateInfo;
    private UpdateListener listener;
    private Context context;
    /**
     * Last-modified time of the local zip, taken when the update check began; patching is refused
     * if the local zip has changed since.
     */
    private long lastModified = 0L;

    public OfflinePackageTask(Context context, UpdateInfo updateInfo, DownloadInfo downloadInfo, long lastModified, UpdateListener listener) {
        this.context = context;
        this.updateInfo = updateInfo;
        this.downloadInfo = downloadInfo;
        this.lastModified = lastModified;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The download is not examined at all when this bid and version already exist.
        if (OfflineData.getInstance().isExistBid(context, updateInfo.bid, updateInfo.version)) {
            OfflineLog.logInfo("local has bid={} version={}", updateInfo.bid, updateInfo.version);
            notifySuccess(updateInfo.bid, updateInfo.url, listener);
            return;
        }

        try {
            // Any exception thrown by a step is reported as error 9.
            parseOfflinePackage(downloadInfo, updateInfo, lastModified, listener);
        } catch (Exception ex) {
            OfflineLog.logInfo("Offline package parse exception={} updateInfo={} downloadInfo={}", ex.toString(),
                    updateInfo, downloadInfo);
            notifyError(updateInfo.bid, updateInfo.url, 9, listener);
        }
    }

    private void parseOfflinePackage(DownloadInfo downloadInfo, UpdateInfo updateInfo, long lastModified, final UpdateListener listener) {
        if (updateInfo != null) {
            OfflineLog.logInfo("parseOfflinePackage updateinfo bid{} md5 {} url {}", updateInfo.bid , updateInfo.md5, updateInfo.url);
        }
        // decrypt
        if (!updateInfo.isPatch && !TextUtils.isEmpty(updateInfo.encryptKey)) {
            boolean decryptSuccess = OfflineData.getInstance().decrypt(context, updateInfo.bid, updateInfo.encryptKey);
            if (decryptSuccess) {
                OfflineLog.logInfo("decrypt succ bid={}", updateInfo.bid);
            } else {
                OfflineLog.logError("decrypt fail, {}, {}", updateInfo.toString(), downloadInfo.toString());
                notifyError(updateInfo.bid, updateInfo.url, 3, listener);
                return;
            }
        }

        // In quick-verify mode the md5 of every download is checked here; the comparison ignores
        // case, and an empty computed md5 counts as a mismatch, giving error 6.
        if (OfflineManager.sConfig.quickVerify) {
            String downloadFileMd5 = FileUtils.getMd5(downloadInfo.getDownloadPath());
            boolean md5Validate = !TextUtils.isEmpty(downloadFileMd5) && downloadFileMd5.equalsIgnoreCase(updateInfo.md5);
            if (md5Validate) {
                OfflineLog.logInfo("md5 match bid={}", updateInfo.bid);
            } else {
                OfflineLog.logError("md5 not match, updateMd5={} downloadMd5={}, {}, {}", updateInfo.md5, downloadFileMd5, updateInfo.toString(), downloadInfo.toString());
                // The rejected download is deleted, with a warning if that fails.
                logIfValid(downloadInfo.getDownloadPath(), "delete file fail when bid={} md5 not match", updateInfo.bid);
                notifyError(updateInfo.bid, updateInfo.url, 6, listener);
                return;
            }
        }

        // Double-compressed packages are unpacked one extra level first; a failure is error 4.
        if (updateInfo.compressTwice) {
            // unpack outer zip
            boolean unpackOuter = (OfflineData.getInstance().unpackOuterZip(context, updateInfo.bid, updateInfo.isPatch));
            if (unpackOuter) {
                OfflineLog.logInfo("unpackOuterZip succ bid={}", updateInfo.bid);
            } else {
                OfflineLog.logError("unpackOuterZip fail, {}, {}", updateInfo.toString(), downloadInfo.toString());
                notifyError(updateInfo.bid, updateInfo.url, 4, listener);
                return;
            }
        }

        if (updateInfo.isPatch) {
            // Without quick verify, a patch's md5 is checked here, and a mismatch falls back to
            // the full package instead of failing. With quick verify the same mismatch already
            // stopped above with error 6, without a fallback.
            if (!OfflineManager.sConfig.quickVerify) {
                // check patch file md5
                String downloadPatchFileMd5 = FileUtils.getMd5(downloadInfo.getDownloadPath());
                boolean md5Validate = !TextUtils.isEmpty(downloadPatchFileMd5) && downloadPatchFileMd5.equalsIgnoreCase(updateInfo.md5);
                if (md5Validate) {
                    OfflineLog.logInfo("patch file md5 match bid={}", updateInfo.bid);
                } else {
                    OfflineLog.logError("patch file md5 not match, updateMd5={} downloadMd5={}, {}, {}", updateInfo.md5, downloadPatchFileMd5, updateInfo.toString(), downloadInfo.toString());
                    fallbackToFullPackage(downloadInfo, updateInfo, lastModified, listener);
                    return;
                }
            }
            // validate last modify time before patch
            long beforZipTime = OfflineData.getInstance().getLocalZipLastModified(context, updateInfo.bid);
            if (beforZipTime != lastModified) {
                OfflineLog.logError("This patch is invalid, cause local package's last modify time={} is different from time={} when start checking update", beforZipTime, lastModified);
                notifyError(updateInfo.bid, updateInfo.url, 7, listener);
                return;
            }

            // A failed patch also tries the full package rather than reporting an error here.
            boolean patched = OfflineData.getInstance().patchZip(context, updateInfo.bid);

            if (patched) {
                OfflineLog.logInfo("patch succ bid={}", updateInfo.bid);
            } else {
                OfflineLog.logInfo("patch failed bid={}", updateInfo.bid);
                fallbackToFullPackage(downloadInfo, updateInfo, lastModified, listener);
                return;
            }
        }

        // Runs for full and patched packages alike; a failure is error 1.
        boolean unpackTmpOff = OfflineData.getInstance().unpackTempZip(context, updateInfo.bid);
        if (!unpackTmpOff) {
            OfflineLog.logError("unpackZip fail, {}, {}", updateInfo.toString(), downloadInfo.toString());
            notifyError(updateInfo.bid, updateInfo.url, 1, listener);
            return;
        }
        OfflineLog.logInfo("unpackZip succ bid={}", updateInfo.bid);

        // Full verification of the unpacked directory runs only when quick verify is off; a
        // failure deletes the bid's files and is error 5.
        if (!OfflineManager.sConfig.quickVerify) {
            String dirPath = OfflineData.getInstance().getBizDir(context, updateInfo.bid);
            boolean verified = OfflineVerifier.verifyPackage(dirPath, updateInfo.bid);
            if (verified) {
                OfflineLog.logInfo("verify succ bid={}", updateInfo.bid);
            } else {
                OfflineLog.logError("verify fail, {}, {}", updateInfo.toString(), downloadInfo.toString());
                // delete bid files cause verify failure
                OfflineData.getInstance().deleteBid(context, updateInfo.bid);
                notifyError(updateInfo.bid, updateInfo.url, 5, listener);
                return;
            }
        }

        OfflineLog.logInfo("bid={} decrypt and unpack validated", updateInfo.bid);
        // The update time is stored only after every earlier step has passed.
        OfflineSp.getInstance().putOfflineLastUpdateTime(updateInfo.bid);
        notifySuccess(updateInfo.bid, updateInfo.url, listener);
    }

    /**
     * Deletes the rejected patch, then overwrites updateInfo in place with the full package's url,
     * size, md5 and compression flag and downloads it again with the same lastModified and
     * listener. Because isPatch becomes false, the next run can't come back here. Decryption now
     * applies if encryptKey is set. With no full package URL the result is error 2, reported with
     * the patch url.
     */
    private void fallbackToFullPackage(DownloadInfo downloadInfo, UpdateInfo updateInfo, long lastModified, UpdateListener listener) {
        logIfValid(downloadInfo.getDownloadPath(), "delete file fail when bid={} patch fail", updateInfo.bid);
        if (!TextUtils.isEmpty(updateInfo.fullPackageUrl)) {
            OfflineLog.logError("combine package error，trying to download full package, bid={}, url={}", updateInfo.bid, updateInfo.fullPackageUrl);
            updateInfo.isPatch = false;
            updateInfo.url = updateInfo.fullPackageUrl;
            updateInfo.fileSize = updateInfo.fullPackageSize;
            updateInfo.md5 = updateInfo.fullPackageMd5;
            updateInfo.compressTwice = updateInfo.fullPackageCompressTwice;
            PackageDownloader packageDownloader = new PackageDownloader(context);
            packageDownloader.download2(updateInfo, lastModified, listener);
        } else {
            OfflineLog.logError("combine package error and no full package URL, {}, {}", updateInfo.toString(), downloadInfo.toString());
            notifyError(updateInfo.bid, updateInfo.url, 2, listener);
        }
    }

    /**
     * Deletes the file at path, and warns when it can't.
     */
    private void logIfValid(String path, String message, String arg) {
        if (!FileUtils.deleteFile(path)) {
            OfflineLog.logWarn(message, arg);
        }
    }

    /**
     * Success is always delivered on the main thread; nothing is posted when there is no listener.
     */
    private void notifySuccess(final String bid, final String url, final UpdateListener listener) {
        if (listener != null) {
            OfflineExecutor.getInstance().postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUpdateSuccess(bid, url);
                    }
                }
            });
        }
    }

    /**
     * Update errors carry only the numeric code; the extra info passed to the listener is always
     * an empty string.
     */
    private void notifyError(final String bid, final String url, final int error, final UpdateListener listener) {
        if (listener != null) {
            OfflineExecutor.getInstance().postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUpdateError(bid, url, error, "");
                    }
                }
            });
        }
    }

}
