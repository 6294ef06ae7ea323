package com.tencent.tmf.hybrid.internal.log;

import com.tencent.tmf.base.api.compact.TMFBaseCompact;
import com.tencent.tmf.base.api.log.AndroidLogLoggerFactory;
import com.tencent.tmf.base.api.log.logger.Logger;

/**
 * The hybrid container's log: the base layer's "TMF_HYBRID" logger once the base layer runs,
 * android.util.Log before.
 */
public class TmfLogger {
    private static final String TAG = "TMF_HYBRID";
    private static final Logger FALLBACK = new AndroidLogLoggerFactory(true).getLogger(TAG);

    public static void log(String message) {
        Logger logger = TMFBaseCompact.getLogger(TAG);
        (logger == null ? FALLBACK : logger).info(message);
    }

    public static void logTagged(String tag, String message) {
        log(tag + ": " + message);
    }
}
