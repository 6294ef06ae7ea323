/* Stand-in for ZCache (see com.taobao.zcache.ZCache): its log, to the app's ILog once set. */
package com.taobao.zcache.utils;

public class ZLog {
    private static volatile ILog logImpl;

    public static void setLogImpl(ILog log) {
        logImpl = log;
    }

    public static void i(String tag, String msg) {
        if (logImpl != null) {
            logImpl.i(tag, msg);
        }
    }
}
