/*
 * Makes loggers that print to android.util.Log with the requested name as tag, dropping lines
 * below INFO unless the factory was built with debug on.
 */
package com.tencent.tmf.base.api.log;

import android.util.Log;

import com.tencent.tmf.base.api.log.logger.Logger;

/**
 * Loggers that write to android.util.Log under their name; debug lines only in debug mode.
 */
public class AndroidLogLoggerFactory implements ILoggerFactory {
    private final boolean debug;

    public AndroidLogLoggerFactory(boolean debug) {
        this.debug = debug;
    }

    @Override
    public Logger getLogger(final String name) {
        return new Logger() {
            @Override
            protected void log(int priority, String message, Throwable throwable) {
                if (priority >= Log.INFO || debug) {
                    // The stack trace goes on a new line after the message, so both are printed as
                    // one log entry.
                    Log.println(priority, name, throwable == null ? message : message + '\n' + Log.getStackTraceString(throwable));
                }
            }
        };
    }
}
