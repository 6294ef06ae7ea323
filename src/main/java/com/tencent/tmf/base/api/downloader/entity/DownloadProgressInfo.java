package com.tencent.tmf.base.api.downloader.entity;

/**
 * How far a download is: percent done (0 when the length is unknown) and the total length.
 */
public class DownloadProgressInfo {
    private final int progress;
    private final long totalBytes;

    public DownloadProgressInfo(int progress, long totalBytes) {
        this.progress = progress;
        this.totalBytes = totalBytes;
    }

    public int getProgress() {
        return progress;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}
