/*
 * Keeps the log switch and build number in volatile fields so a value set on one thread is seen by
 * others.
 */
package com.tencent.tmf.core.api;

/**
 * Process-wide settings of the base layer.
 */
public class TMFBaseCore {
    private static volatile boolean sLogEnable;
    private static volatile int sBuildNo;

    public static void setLogEnable(boolean enable) {
        sLogEnable = enable;
    }

    public static void setBuildNo(int buildNo) {
        sBuildNo = buildNo;
    }
}
