package com.tencent.tmf.base.api.log;

/**
 * Holds the logger factory that the base layer installs at init; null before it.
 */
public class TMFBaseLoggerFactory {
    private static volatile ILoggerFactory sFactory;

    public static void setILoggerFactory(ILoggerFactory factory) {
        sFactory = factory;
    }

    public static ILoggerFactory getILoggerFactory() {
        return sFactory;
    }
}
