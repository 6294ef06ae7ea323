package com.tencent.tmf.base.api.shark;

import javax.net.ssl.SSLSocketFactory;

/**
 * Asks the GM SSL context for its socket factory on first use only.
 */
public class TMFLazySocketFactory {
    private final ITMFGMSSLContext context;
    private SSLSocketFactory factory;

    public TMFLazySocketFactory(ITMFGMSSLContext context) {
        this.context = context;
    }

    public synchronized SSLSocketFactory get() {
        if (factory == null) {
            factory = context.getSocketFactory();
        }
        return factory;
    }
}
