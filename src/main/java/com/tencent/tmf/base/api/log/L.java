package com.tencent.tmf.base.api.log;

import com.tencent.tmf.base.api.log.logger.Logger;

/**
 * The base layer's own log, under the tag "TMF_BASE", through the installed logger factory once
 * there is one.
 */
public class L {
    private static final String TAG = "TMF_BASE";
    private static final Logger FALLBACK = new AndroidLogLoggerFactory(false).getLogger(TAG);

    private static Logger logger() {
        ILoggerFactory factory = TMFBaseLoggerFactory.getILoggerFactory();
        return factory == null ? FALLBACK : factory.getLogger(TAG);
    }

    public static void info(String message, Object... arguments) {
        logger().info(message, arguments);
    }

    public static void error(String message, Object... arguments) {
        logger().error(message, arguments);
    }
}
