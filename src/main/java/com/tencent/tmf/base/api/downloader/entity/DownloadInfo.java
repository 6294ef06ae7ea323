/*
 * Immutable record of a completed download with its source URL, saved path and byte count; only
 * the path has a getter, and the URL and length show only through toString.
 */
package com.tencent.tmf.base.api.downloader.entity;

/**
 * A finished download: where the file is, and its length.
 */
public class DownloadInfo {
    private final String url;
    private final String downloadPath;
    private final long totalBytes;

    public DownloadInfo(String url, String downloadPath, long totalBytes) {
        this.url = url;
        this.downloadPath = downloadPath;
        this.totalBytes = totalBytes;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    @Override
    public String toString() {
        return "DownloadInfo{url='" + url + "', path='" + downloadPath + "', bytes=" + totalBytes + '}';
    }
}
