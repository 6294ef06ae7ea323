/* Stand-in for mPaaS logging: the application and the log context (the user id). */
package com.alipay.mobile.common.logging.api;

import android.app.Application;

public class LoggerFactory {
    private static final LogContext LOG_CONTEXT = new LogContext();
    private static Application application;

    public static void initQuinoxless(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static LogContext getLogContext() {
        return LOG_CONTEXT;
    }
}
