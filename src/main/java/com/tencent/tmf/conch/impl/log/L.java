/*
 * Static log gate: messages reach the installed ILogger only while logging is enabled and a logger
 * is set, and are dropped otherwise.
 */
package com.tencent.tmf.conch.impl.log;

import com.tencent.tmf.conch.api.ILogger;

/**
 * Conch's log: to the configured ILogger, when logging is on.
 */
public class L {
    private static volatile ILogger sLogger;
    private static volatile boolean sEnable = true;

    public static void setLogger(ILogger logger) {
        sLogger = logger;
    }

    public static void setEnableLog(boolean enable) {
        sEnable = enable;
    }

    public static void info(String message) {
        // Read once into a local so a concurrent setLogger(null) between the check and the call
        // cannot cause a NullPointerException.
        ILogger logger = sLogger;
        if (sEnable && logger != null) {
            logger.info(message);
        }
    }

    public static void error(String message) {
        error(message, null);
    }

    public static void error(String message, Throwable ex) {
        ILogger logger = sLogger;
        if (sEnable && logger != null) {
            logger.error(message, ex);
        }
    }
}
