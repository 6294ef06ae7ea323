/*
 * Stand-in for the dynamic-config adapter, whose server is not here: it starts the dynamic SDK
 * stand-in. Replacement urls for failed dynamic resources reach the app through
 * EmasHybrid.setDynamicUrlInfoByUrl.
 */
package com.alibaba.dynamicconfigadapter;

import android.content.Context;

import com.alibaba.dynamic.DynamicSdk;

public class DefaultDynamicSDKEngine {
    private static final DefaultDynamicSDKEngine INSTANCE = new DefaultDynamicSDKEngine();

    public static DefaultDynamicSDKEngine getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, String appKey, String deviceId) {
        DynamicSdk.init(context, appKey, deviceId);
    }
}
