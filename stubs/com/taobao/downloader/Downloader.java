/*
 * Stand-in for the Taobao downloader (com.taobao.downloader), not served by any registry: fetches
 * each item over HTTP into the request's folder on a background thread, then reports onFinish.
 */
package com.taobao.downloader;

import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Downloader {
    private static final Downloader INSTANCE = new Downloader();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static Downloader getInstance() {
        return INSTANCE;
    }

    public void download(final DownloadRequest request, final DownloadListener listener) {
        executor.execute(() -> {
            listener.onPreDownload();
            boolean all = true;
            for (Item item : request.downloadList) {
                listener.onDownloadStateChange(item.url, true);
                try {
                    listener.onDownloadFinish(item.url, fetch(item, request.downloadParam.fileStorePath, listener));
                } catch (IOException e) {
                    all = false;
                    listener.onDownloadError(item.url, -1, e.toString());
                }
            }
            listener.onFinish(all);
        });
    }

    private static String fetch(Item item, String folder, DownloadListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(item.url).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLengthLong();
            File target = new File(folder, item.name);
            target.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    listener.onDownloadProgress(total > 0 ? (int) (done * 100 / total) : 0);
                }
            }
            return target.getPath();
        } finally {
            connection.disconnect();
        }
    }
}
