package com.tencent.tmf.base.api.log.logger;

/**
 * A logger that drops every message.
 */
public class EmptyLogger extends Logger {
    @Override
    protected void log(int priority, String message, Throwable throwable) {
    }
}
