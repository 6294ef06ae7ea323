package com.tencent.tmf.hybrid.internal.impl;

import com.tencent.tmf.hybrid.internal.api.HybridApi;

/**
 * Makes the hybrid container behind TMFHybridManager.
 */
public class HybridFactory {

    public static HybridApi create() {
        return new HybridImpl();
    }
}
