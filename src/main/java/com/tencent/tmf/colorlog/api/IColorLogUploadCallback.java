package com.tencent.tmf.colorlog.api;

/**
 * Outcome of ColorLogger.upload: errorCode 0 when the server took the file.
 */
public interface IColorLogUploadCallback {
    void onResult(int errorCode, String message);
}
