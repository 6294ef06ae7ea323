/*
 * Receives the result of initialization: success, or failure with a message.
 */
package com.tencent.tmf.base.api;

/**
 * Outcome of TmfBaseInitializer.init.
 */
public interface InitCallback {
    void onInitSuccess();

    void onInitFailed(String message);
}
