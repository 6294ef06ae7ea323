/*
 * A static logging facade that looks up the base layer's logger under one tag on every call, and
 * uses a fixed Android-log logger when that lookup returns null.
 */
package com.tencent.tmf.webview.impl.log;

import com.tencent.tmf.base.api.compact.TMFBaseCompact;
import com.tencent.tmf.base.api.log.AndroidLogLoggerFactory;
import com.tencent.tmf.base.api.log.logger.Logger;

/**
 * The web container's log: the base layer's "TMF_WEBVIEW" logger once the base layer runs,
 * android.util.Log before.
 */
public class L {
    private static final String TAG = "TMF_WEBVIEW";
    /**
     * Built once when the class loads, so logging still works while TMFBaseCompact returns no
     * logger.
     */
    private static final Logger FALLBACK = new AndroidLogLoggerFactory(true).getLogger(TAG);

    private static Logger logger() {
        // Looked up on each call rather than cached, so output moves to the base logger as soon as
        // one exists.
        Logger logger = TMFBaseCompact.getLogger(TAG);
        return logger == null ? FALLBACK : logger;
    }

    public static void debug(String message) {
        logger().debug(message);
    }

    public static void info(String message) {
        logger().info(message);
    }

    public static void warn(String message) {
        logger().warn(message);
    }

    public static void error(String message) {
        logger().error(message);
    }
}
