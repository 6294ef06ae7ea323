/*
 * An immutable result record whose fields are all final and set once by the constructor.
 */
package com.tencent.tmf.weboffline.api.entitiy;

/**
 * Outcome of one package download: an OfflineManager.DOWNLOAD_CODE_* value, 0 on success.
 */
public class DownloadInfo {
    public final int code;
    public final String bid;
    public final String message;

    public DownloadInfo(int code, String bid, String message) {
        this.code = code;
        this.bid = bid;
        this.message = message;
    }

    @Override
    public String toString() {
        // Puts single quotes around bid and message; a null in either prints as null.
        return "DownloadInfo{code=" + code + ", bid='" + bid + "', message='" + message + "'}";
    }
}
