package com.tencent.tmf.base.api.shark;

import android.content.Context;

import javax.net.ssl.SSLContext;

/**
 * Builds the GM SSL context from the SSL context that the app configures for it.
 */
public class TMFGMSSLContextFactory {

    public static class GMSSLConfig {
        public SSLContext sslContext;
    }

    public static ITMFGMSSLContext getGMSSLContext(Context context, final GMSSLConfig config) {
        return () -> config.sslContext.getSocketFactory();
    }
}
