/*
 * Routes keyboard log calls by level to the base layer's TMF_KEYBOARD logger. Before that logger
 * exists, calls go to an android.util.Log fallback.
 */
package com.tencent.tmf.keyboard.log;

import com.tencent.tmf.base.api.compact.TMFBaseCompact;
import com.tencent.tmf.base.api.log.AndroidLogLoggerFactory;
import com.tencent.tmf.base.api.log.logger.Logger;

/**
 * The keyboard's log: the base layer's "TMF_KEYBOARD" logger once the base layer runs,
 * android.util.Log before. Messages take {} placeholders.
 */
public class L {
    private static final String TAG = "TMF_KEYBOARD";
    private static final Logger FALLBACK = new AndroidLogLoggerFactory(true).getLogger(TAG);

    /**
     * The logger is looked up on every call. Once the base layer provides one, later messages go
     * to it instead of the fallback.
     */
    private static Logger logger() {
        Logger logger = TMFBaseCompact.getLogger(TAG);
        return logger == null ? FALLBACK : logger;
    }

    /**
     * The arguments are passed unchanged to fill the message's {} placeholders.
     */
    public static void debug(String message, Object... arguments) {
        logger().debug(message, arguments);
    }

    public static void info(String message, Object... arguments) {
        logger().info(message, arguments);
    }

    public static void warn(String message, Object... arguments) {
        logger().warn(message, arguments);
    }

    public static void error(String message, Object... arguments) {
        logger().error(message, arguments);
    }
}
