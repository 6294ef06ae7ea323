/* Stand-in for mPaaS's Quinoxless framework: setup hands the application to its logging; init starts it. */
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;
import android.util.Log;

import com.alipay.mobile.common.logging.api.LoggerFactory;

public class QuinoxlessFramework {
    private static boolean started;

    public static void setup(Application application) {
        LoggerFactory.initQuinoxless(application);
    }

    public static void init() {
        if (LoggerFactory.getApplication() == null) {
            throw new IllegalStateException("QuinoxlessFramework.setup must come first");
        }
        started = true;
        Log.i("QuinoxlessFramework", "mPaaS started for " + LoggerFactory.getLogContext().getUserId());
    }
}
