package com.tencent.tmf.base.api.downloader.entity;

/**
 * Why a download failed. CODE_FAIL (-1) covers no connection, an HTTP error status and a file that
 * can't be written.
 */
public class DownloadError {
    public static final int CODE_FAIL = -1;

    private final int code;
    private final String message;

    public DownloadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DownloadError{code=" + code + ", message='" + message + "'}";
    }
}
