package com.tencent.tmf.base.api.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK parts that registered themselves, in registration order.
 */
public class SdkInfoListenerMgr {
    private static final List<ISdkInfoListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void register(ISdkInfoListener listener) {
        LISTENERS.add(listener);
    }
}
