/*
 * Stand-in for the Alibaba Cloud SDK usage sender, a statistics service that is not here: it
 * logs the SDK's identity on a worker thread instead of sending it.
 */
package com.alibaba.sdk.android.sender;

import android.app.Application;
import android.util.Log;

public class AlicloudSender {
    public static void asyncSend(Application application, SdkInfo info) {
        new Thread(() -> Log.i("AlicloudSender", "SDK in use: " + info)).start();
    }
}
