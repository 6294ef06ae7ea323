/* Stand-in for the dynamic SDK (see dynamicconfigadapter.DefaultDynamicSDKEngine): keeps its ids. */
package com.alibaba.dynamic;

import android.content.Context;
import android.util.Log;

public class DynamicSdk {
    private static String appKey;
    private static String deviceId;

    public static void init(Context context, String key, String id) {
        appKey = key;
        deviceId = id;
        Log.i("DynamicSdk", "dynamic config for " + key + " as " + id);
    }
}
