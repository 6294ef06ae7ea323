package com.tencent.tmf.core.api;

/**
 * Services of the base layer, one instance per type.
 */
public interface IServiceManager {
    <T> void registerService(Class<T> type, T service);

    <T> T getService(Class<T> type);
}
