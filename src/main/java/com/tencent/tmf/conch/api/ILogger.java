package com.tencent.tmf.conch.api;

/**
 * Where conch writes its log.
 */
public interface ILogger {
    void error(String message);

    void error(String message, Throwable ex);

    void info(String message);

    void warn(String message);
}
