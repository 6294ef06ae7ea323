/* Stand-in for WindVane (see WVApiPlugin): its log, to android.util.Log while the log switch is on. */
package android.taobao.windvane.util;

import android.util.Log;

public class WVLog {
    private static volatile boolean logOn = true;

    public static void setLogSwitch(boolean on) {
        logOn = on;
    }

    public static void v(String tag, String msg) {
        v(tag, msg, null);
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void v(String tag, String msg, Throwable t) {
        if (logOn) {
            Log.v(tag, msg, t);
        }
    }

    public static void d(String tag, String msg, Throwable t) {
        if (logOn) {
            Log.d(tag, msg, t);
        }
    }

    public static void i(String tag, String msg, Throwable t) {
        if (logOn) {
            Log.i(tag, msg, t);
        }
    }

    public static void w(String tag, String msg, Throwable t) {
        if (logOn) {
            Log.w(tag, msg, t);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (logOn) {
            Log.e(tag, msg, t);
        }
    }
}
