/*
 * Maps each service class to one instance in a concurrent map; registering again replaces it,
 * registering null removes it, and lookups of unknown types return null.
 */
package com.tencent.tmf.core.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The service registry of one environment (custom id and product id).
 */
public class TMFServiceManager implements IServiceManager {
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private TMFServiceManager() {
    }

    public static IServiceManager createDefaultServiceManager(String envId) {
        return new TMFServiceManager();
    }

    @Override
    public <T> void registerService(Class<T> type, T service) {
        if (service == null) {
            services.remove(type);
        } else {
            services.put(type, service);
        }
    }

    @Override
    public <T> T getService(Class<T> type) {
        // Class.cast keeps the lookup type-checked and passes null through unchanged.
        return type.cast(services.get(type));
    }
}
