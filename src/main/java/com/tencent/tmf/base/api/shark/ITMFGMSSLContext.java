package com.tencent.tmf.base.api.shark;

import javax.net.ssl.SSLSocketFactory;

/**
 * The SSL context of the shark's GM SSL connections.
 */
public interface ITMFGMSSLContext {
    SSLSocketFactory getSocketFactory();
}
