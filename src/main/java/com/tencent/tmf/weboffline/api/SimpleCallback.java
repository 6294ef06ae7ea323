package com.tencent.tmf.weboffline.api;

/**
 * One result of an asynchronous offline-package call.
 */
public interface SimpleCallback<T> {
    void callback(T result);
}
