/*
 * download queues a job on a pool of three threads. If an md5 is given and the existing target has
 * that digest, the job finishes without any network call. Otherwise it requests the URL, streams
 * the body into target.part, puts that file in place of the target and finishes. Each outcome
 * first calls the OnThread callback on the pool thread, then posts the UiThread one through a
 * main-looper Handler; progress is posted only. Any IOException, a non-2xx status included,
 * becomes a DownloadError with CODE_FAIL.
 */
package com.tencent.tmf.base.api.downloader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.tmf.base.api.downloader.entity.DownloadConfig;
import com.tencent.tmf.base.api.downloader.entity.DownloadError;
import com.tencent.tmf.base.api.downloader.entity.DownloadInfo;
import com.tencent.tmf.base.api.downloader.entity.DownloadProgressInfo;
import com.tencent.tmf.base.api.utils.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches files over HTTP on background threads, into a part file that is renamed when complete.
 */
public class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();
    /**
     * At most three downloads run at once; further ones wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static FileDownloader get() {
        return INSTANCE;
    }

    public void download(final DownloadConfig config, final DownloadCallback callback) {
        executor.execute(() -> {
            File target = new File(config.dirPath, config.fileName);
            try {
                // An existing file is reused only when an md5 is given and matches, ignoring case;
                // with no md5 it is always fetched again.
                if (!TextUtils.isEmpty(config.md5) && target.exists()
                        && config.md5.equalsIgnoreCase(Md5Util.getFileMd5(target.getPath()))) {
                    // The reported size is the existing file's length.
                    finish(new DownloadInfo(config.url, target.getPath(), target.length()), callback);
                    return;
                }
                finish(fetch(config, target, callback), callback);
            } catch (IOException e) {
                DownloadError error = new DownloadError(DownloadError.CODE_FAIL, e.toString());
                callback.onErrorOnThread(error);
                mainHandler.post(() -> callback.onErrorOnUiThread(error));
            }
        });
    }

    private void finish(DownloadInfo info, DownloadCallback callback) {
        // The pool-thread callback runs before the post, so the UI callback always comes second.
        callback.onFinishOnThread(info);
        mainHandler.post(() -> callback.onFinishOnUiThread(info));
    }

    private DownloadInfo fetch(DownloadConfig config, File target, DownloadCallback callback) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(config.url).openConnection();
        try {
            int status = connection.getResponseCode();
            // Integer division keeps the hundreds digit, so 200 to 299 pass while, for example,
            // 304 or 404 throw.
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " for " + config.url);
            }
            // -1 when the server sends no length; percent then stays 0, and only one progress post
            // is made.
            long total = connection.getContentLengthLong();
            // The mkdirs result is ignored; if the directory still is not there, opening the part
            // file throws an IOException.
            target.getAbsoluteFile().getParentFile().mkdirs();
            File part = new File(target.getPath() + ".part");
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream; 0 also stops the loop, though a read into a
                // non-empty buffer does not return it.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Example: 4096 of 8192 bytes gives 4096*100/8192 = 50; done*100 is computed
                    // in long, so large files do not overflow int.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posting only when the percent changes gives about one post per percent
                    // instead of one per 8192-byte buffer.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        DownloadProgressInfo progress = new DownloadProgressInfo(percent, total);
                        mainHandler.post(() -> callback.onProgressOnUiThread(progress));
                    }
                }
            }
            // An existing target is deleted first because File.renameTo may not replace it; if the
            // delete or the rename fails, the download fails and the part file is left.
            if (target.exists() && !target.delete() || !part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            // Reports the bytes actually read, not the Content-Length.
            return new DownloadInfo(config.url, target.getPath(), done);
        } finally {
            // Runs on every path, including the status and write failures.
            connection.disconnect();
        }
    }
}
